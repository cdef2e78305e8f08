package com.example.myapp.ui.play

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun FunScreen(viewModel: FunViewModel = viewModel()) {
}
