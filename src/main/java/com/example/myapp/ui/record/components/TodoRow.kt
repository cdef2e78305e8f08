package com.example.myapp.ui.record.components

import androidx.compose.runtime.Composable
import com.example.myapp.data.local.entity.TodoEntity

@Composable
fun TodoRow(todo: TodoEntity, onToggle: () -> Unit, onDelete: () -> Unit) {
}
