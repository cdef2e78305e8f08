package com.example.myapp.ui.theme

import androidx.compose.ui.graphics.Color

val orange = Color(0xFFFF8A3D)
val orangeContainer = Color(0xFFFFE3CF)
val teal = Color(0xFF26A69A)

/** Unspecified, so a Text falls back to the theme's content colour and reads in light and dark. */
val textPrimary = Color.Unspecified
val textSecondary = Color(0xFF8C8C8C)
