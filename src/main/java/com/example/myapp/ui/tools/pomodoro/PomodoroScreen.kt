package com.example.myapp.ui.tools.pomodoro

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun PomodoroScreen(viewModel: PomodoroViewModel = viewModel()) {
}
