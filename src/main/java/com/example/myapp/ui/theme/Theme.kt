package com.example.myapp.ui.theme

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

enum class ThemeMode { System, Light, Dark }

/** The app-wide theme mode; a Compose state, so the theme follows a change at once. */
object ThemeConfig {
    private const val PREFS = "theme_prefs"
    private const val KEY_MODE = "theme_mode"

    val currentMode: MutableState<ThemeMode> = mutableStateOf(ThemeMode.System)

    /** Reads the saved mode back; called once at start. */
    fun load(context: Context) {
        val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MODE, null)
        currentMode.value = ThemeMode.entries.find { it.name == saved } ?: ThemeMode.System
    }

    fun setMode(context: Context, mode: ThemeMode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MODE, mode.name).apply()
        currentMode.value = mode
    }
}

private val onOrangeContainer = Color(0xFF3E2200)

private val LightColors = lightColorScheme(
    primary = orange,
    onPrimary = Color.White,
    primaryContainer = orangeContainer,
    onPrimaryContainer = onOrangeContainer,
    secondary = teal,
    // tonal buttons on orangeContainer take onSecondaryContainer as their content colour
    secondaryContainer = orangeContainer,
    onSecondaryContainer = onOrangeContainer,
)

private val DarkColors = darkColorScheme(
    primary = orange,
    onPrimary = Color.Black,
    primaryContainer = orangeContainer,
    onPrimaryContainer = onOrangeContainer,
    secondary = teal,
    // tonal buttons on orangeContainer take onSecondaryContainer as their content colour
    secondaryContainer = orangeContainer,
    onSecondaryContainer = onOrangeContainer,
)

@Composable
fun MyAppTheme(content: @Composable () -> Unit) {
    val dark = when (ThemeConfig.currentMode.value) {
        ThemeMode.System -> isSystemInDarkTheme()
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
    }
    MaterialTheme(colorScheme = if (dark) DarkColors else LightColors, content = content)
}
