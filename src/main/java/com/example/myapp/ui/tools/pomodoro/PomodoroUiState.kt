/*
 * Snapshot of today's focus totals that the view model publishes to the screen.
 */
package com.example.myapp.ui.tools.pomodoro

data class PomodoroUiState(
    val todayFocusSeconds: Int = 0,
    val todaySessionCount: Int = 0,
    val todayDate: String = ""
)
