package com.example.myapp.ui.record.components

import androidx.compose.runtime.Composable
import com.example.myapp.data.local.entity.HabitEntity

@Composable
fun HabitRow(habit: HabitEntity, isChecked: Boolean, onToggle: () -> Unit, onDelete: () -> Unit) {
}
