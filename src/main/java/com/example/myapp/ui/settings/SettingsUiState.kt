/*
 * Holds the settings screen's values as one immutable snapshot: feature toggles, water and
 * pomodoro targets, theme, budget, habit reminder time and an optional backup message.
 */
package com.example.myapp.ui.settings

import com.example.myapp.ui.theme.ThemeMode

/**
 * Defaults are a water goal of 8, a 25/5 minute pomodoro, a 20:00 habit reminder and a budget of
 * 0, and backupMessage stays null until set.
 */
data class SettingsUiState(
    val medicineEnabled: Boolean = true,
    val waterEnabled: Boolean = true,
    val habitEnabled: Boolean = true,
    val pomodoroEnabled: Boolean = true,
    val waterGoal: Int = 8,
    val pomodoroFocusMinutes: Int = 25,
    val pomodoroBreakMinutes: Int = 5,
    val themeMode: ThemeMode = ThemeMode.System,
    val monthlyBudget: Int = 0,
    val habitReminderHour: Int = 20,
    val habitReminderMinute: Int = 0,
    val backupMessage: String? = null,
)
