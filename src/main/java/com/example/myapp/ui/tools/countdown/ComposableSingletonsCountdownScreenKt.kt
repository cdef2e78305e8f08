package com.example.myapp.ui.tools.countdown

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textSecondary

/**
 * Cached composable lambdas used by the countdown screen. Each is created once, so recompositions
 * reuse the same instance instead of allocating a new one.
 */
object ComposableSingletonsCountdownScreenKt {
    /**
     * 添加按钮内容
     */
    internal var addButtonContent: @Composable () -> Unit = {
        Text(text = "＋", fontSize = 24.sp)
    }

    /**
     * 添加对话框标题
     */
    internal var addDialogTitle: @Composable () -> Unit = {
        Text(text = "添加倒数日", fontWeight = FontWeight.Bold)
    }

    /**
     * 标题输入框标签
     */
    internal var titleFieldLabel: @Composable () -> Unit = {
        Text(text = "标题")
    }

    /**
     * 日期输入框标签
     */
    internal var dateFieldLabel: @Composable () -> Unit = {
        Text(text = "日期")
    }

    /**
     * 日期输入框占位文字
     */
    internal var dateFieldPlaceholder: @Composable () -> Unit = {
        Text(text = "点击选择日期")
    }

    /**
     * 日期选择器的确定按钮内容
     */
    internal var datePickerConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(text = "确定", color = orange)
    }

    /**
     * 日期选择器的取消按钮内容
     */
    internal var datePickerCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "取消", color = textSecondary)
    }

    /**
     * 添加对话框的确定按钮内容
     */
    internal var addDialogConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(text = "确定", color = orange)
    }

    /**
     * 添加对话框的取消按钮内容
     */
    internal var addDialogCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "取消", color = textSecondary)
    }
}
