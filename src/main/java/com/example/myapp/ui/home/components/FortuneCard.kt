package com.example.myapp.ui.home.components

import androidx.compose.runtime.Composable
import com.example.myapp.data.ZodiacFortune
import com.example.myapp.data.ZodiacSign

@Composable
fun FortuneCard(zodiacSign: ZodiacSign, fortune: ZodiacFortune, onChangeClick: () -> Unit) {
}
