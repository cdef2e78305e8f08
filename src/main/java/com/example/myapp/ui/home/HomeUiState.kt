/*
 * Bundles date text, zodiac sign and fortune, a quote with its loading flag, habits with checked
 * ids and monthly spending totals into one immutable value.
 */
package com.example.myapp.ui.home

import com.example.myapp.data.QuoteDataSource
import com.example.myapp.data.ZodiacFortune
import com.example.myapp.data.ZodiacFortuneDataSource
import com.example.myapp.data.ZodiacSign
import com.example.myapp.data.local.entity.HabitEntity

/**
 * Default fortune is looked up for ARIES to match the default sign; the default quote is fetched
 * on each construction that omits it, while copy() keeps existing values.
 */
data class HomeUiState(
    val today: String = "",
    val zodiacSign: ZodiacSign = ZodiacSign.ARIES,
    val zodiacFortune: ZodiacFortune = ZodiacFortuneDataSource.getFortune(ZodiacSign.ARIES),
    val quote: QuoteDataSource.Quote = QuoteDataSource.getTodayQuote(),
    val quoteLoading: Boolean = false,
    val habits: List<HabitEntity> = emptyList(),
    val checkedHabitIds: Set<Long> = emptySet(),
    val monthlyExpense: Double = 0.0,
    val monthlyTransactionCount: Int = 0,
    val topExpenseCategory: String = "",
    val monthlyBudget: Int = 0
)
