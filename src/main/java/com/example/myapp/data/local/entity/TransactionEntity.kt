package com.example.myapp.data.local.entity

import kotlinx.serialization.Serializable

/**
 * amount is negative for an expense and positive for income. date (epoch millis) is stored in the
 * column timestamp and note in title, the columns TransactionDao's queries read; type defaults to
 * '支出' or '收入' from the amount's sign.
 */
@Serializable
data class TransactionEntity(
    val id: Long = 0,
    val amount: Double,
    val category: String,
    val note: String? = null,
    val date: Long = System.currentTimeMillis(),
    val type: String = if (amount > 0) "收入" else "支出"
)
