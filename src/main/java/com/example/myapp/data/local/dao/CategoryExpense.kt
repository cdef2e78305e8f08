/*
 * One row of TransactionDao's per-category expense sum: category name and total.
 */
package com.example.myapp.data.local.dao

data class CategoryExpense(
    val category: String,
    val total: Double
)
