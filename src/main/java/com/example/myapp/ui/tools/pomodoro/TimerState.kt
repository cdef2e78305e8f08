/*
 * Timer phases, where only the running and break phases carry remaining seconds.
 */
package com.example.myapp.ui.tools.pomodoro

sealed class TimerState {
    data object Idle : TimerState()
    data class Running(val secondsLeft: Int) : TimerState()
    data class Break(val secondsLeft: Int) : TimerState()
    data object Finished : TimerState()
}
