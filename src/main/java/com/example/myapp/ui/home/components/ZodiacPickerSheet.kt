package com.example.myapp.ui.home.components

import androidx.compose.runtime.Composable
import com.example.myapp.data.ZodiacSign

@Composable
fun ZodiacPickerSheet(onDismiss: () -> Unit, onSelect: (ZodiacSign) -> Unit) {
}
