package com.example.myapp.ui.home.components

import androidx.compose.runtime.Composable
import com.example.myapp.data.QuoteDataSource

@Composable
fun QuoteCard(quote: QuoteDataSource.Quote, isLoading: Boolean, onRefresh: () -> Unit) {
}
