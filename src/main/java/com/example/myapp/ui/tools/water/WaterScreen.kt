package com.example.myapp.ui.tools.water

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.myapp.ui.theme.textSecondary

/**
 * Label for the reset button, drawn in the secondary text color so it reads as a lesser action
 * than adding a cup.
 */
private val resetButtonLabel: @Composable RowScope.() -> Unit = { Text("重置", color = textSecondary) }
