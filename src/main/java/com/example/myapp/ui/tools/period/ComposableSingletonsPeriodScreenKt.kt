/*
 * Holds the button contents for the period screen as composable lambdas: a bold minus and a bold
 * plus sign at 20sp, and a bold titleMedium label for recording today as the start date. Each is a
 * RowScope extension, so it can be passed wherever a row content slot is expected.
 */
package com.example.myapp.ui.tools.period

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The properties are internal vars, so code in this module can replace a label at runtime.
 */
object ComposableSingletonsPeriodScreenKt {
    /**
     * 减号按钮内容
     */
    internal var minusButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "−",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * 加号按钮内容
     */
    internal var plusButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "+",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * 记录开始日期按钮内容
     */
    internal var recordStartButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "📅 记录今天为开始日期",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
    }
}
