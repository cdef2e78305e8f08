/*
 * Immutable value holding one tool entry's emoji, labels, route string and Compose tint color.
 */
package com.example.myapp.ui.tools

import androidx.compose.ui.graphics.Color

data class ToolItem(
    val emoji: String,
    val name: String,
    val description: String,
    val route: String,
    val tint: Color,
)
