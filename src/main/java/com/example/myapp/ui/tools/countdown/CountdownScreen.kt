package com.example.myapp.ui.tools.countdown

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun CountdownScreen(viewModel: CountdownViewModel = viewModel()) {
}

@Composable
fun CountdownCard(item: com.example.myapp.data.local.entity.MilestoneEntity, days: Long, onDelete: () -> Unit) {
}
