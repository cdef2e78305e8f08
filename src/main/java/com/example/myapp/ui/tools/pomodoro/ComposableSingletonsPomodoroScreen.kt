/*
 * Keeps three fixed composable lambdas for Row-scoped button contents, created once with the
 * object and reused wherever they are passed.
 */
package com.example.myapp.ui.tools.pomodoro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.example.myapp.ui.theme.teal

// Button contents shared by the pomodoro screen
internal object ComposableSingletonsPomodoroScreen {
    /**
     * Both step labels share the teal color and bold weight, and only their text differs.
     */
    val minusOneLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u22121", color = teal,
            fontWeight = FontWeight.Bold
        )
    }

    val plusOneLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "+1", color = teal,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Sets no color and takes its size from the theme's titleMedium style.
     */
    val resetLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "重置", fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
