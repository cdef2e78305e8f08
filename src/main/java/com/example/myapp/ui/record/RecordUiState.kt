package com.example.myapp.ui.record

import com.example.myapp.data.local.dao.CategoryExpense
import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.data.local.entity.TransactionEntity

import java.time.LocalDate

/**
 * Every field has a default, so RecordUiState() gives an empty state dated from LocalDate.now() at
 * the time it is built. filteredTransactions defaults to null, which keeps "no filtered list"
 * apart from an empty one.
 */
data class RecordUiState(
    val year: Int = LocalDate.now().year,
    val month: Int = LocalDate.now().monthValue,
    val transactions: List<TransactionEntity> = emptyList(),
    val categoryExpenses: List<CategoryExpense> = emptyList(),
    val totalExpense: Double = 0.0,
    val totalIncome: Double = 0.0,
    val habits: List<HabitEntity> = emptyList(),
    val checkedHabitIds: Set<Long> = emptySet(),
    val monthlyTrends: List<Double> = emptyList(),
    val habitHeatmapData: Map<Long, Set<String>> = emptyMap(),
    val daysList: List<String> = emptyList(),
    val searchQuery: String = "",
    val isSearching: Boolean = false,
    val filteredTransactions: List<TransactionEntity>? = null,
    val selectedCategory: String? = null,
    val selectedTab: Int = 0,
    val todos: List<TodoEntity> = emptyList(),
)
