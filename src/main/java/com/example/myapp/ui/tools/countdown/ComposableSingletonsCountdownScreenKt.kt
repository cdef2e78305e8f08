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
 * reuse the same instance instead of allocating a new one; a leading double underscore stands for
 * the minus sign of the key.
 */
object ComposableSingletonsCountdownScreenKt {
    /**
     * 添加按钮内容
     */
    internal var lambda__1228779248: @Composable () -> Unit = {
        Text(text = "＋", fontSize = 24.sp)
    }

    /**
     * 添加对话框标题
     */
    internal var lambda_975242756: @Composable () -> Unit = {
        Text(text = "添加倒数日", fontWeight = FontWeight.Bold)
    }

    /**
     * 标题输入框标签
     */
    internal var lambda__1250172973: @Composable () -> Unit = {
        Text(text = "标题")
    }

    /**
     * 日期输入框标签
     */
    internal var lambda_912295804: @Composable () -> Unit = {
        Text(text = "日期")
    }

    /**
     * 日期输入框占位文字
     */
    internal var lambda__1029813251: @Composable () -> Unit = {
        Text(text = "点击选择日期")
    }

    /**
     * 日期选择器的确定按钮内容
     */
    internal var lambda_1754864107: @Composable RowScope.() -> Unit = {
        Text(text = "确定", color = orange)
    }

    /**
     * 日期选择器的取消按钮内容
     */
    internal var lambda__2067763543: @Composable RowScope.() -> Unit = {
        Text(text = "取消", color = textSecondary)
    }

    /**
     * 添加对话框的确定按钮内容
     */
    internal var lambda__711469062: @Composable RowScope.() -> Unit = {
        Text(text = "确定", color = orange)
    }

    /**
     * 添加对话框的取消按钮内容
     */
    internal var lambda_1302376316: @Composable RowScope.() -> Unit = {
        Text(text = "取消", color = textSecondary)
    }
}
