package com.example.myapp.ui.tools.medicine

import androidx.compose.runtime.Composable

@Composable
fun MedicineScreen() {
}
