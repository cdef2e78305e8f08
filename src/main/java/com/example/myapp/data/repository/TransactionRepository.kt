/*
 * Turns a year and month into epoch-millisecond bounds for TransactionDao's monthly queries and
 * passes the other calls straight through. Each month runs from its first day at midnight in the
 * device zone to the first day of the next month. getMonthlyTotals builds on
 * getMonthlyExpenseByCategory by taking one snapshot of its flow per month.
 */
package com.example.myapp.data.repository

import com.example.myapp.data.local.dao.CategoryExpense
import com.example.myapp.data.local.dao.TransactionDao
import com.example.myapp.data.local.entity.TransactionEntity
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class TransactionRepository(private val dao: TransactionDao) {

    /** Epoch millis of the first day of the month at 00:00 in the device zone. */
    private fun startOfMonth(date: LocalDate): Long =
        date.withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    fun getMonthlyTransactions(year: Int, month: Int): Flow<List<TransactionEntity>> {
        val first = LocalDate.of(year, month, 1)
        // plusMonths rolls December over to January of the next year, and LocalDate.of throws for
        // a month outside 1 to 12.
        return dao.getMonthlyTransactions(startOfMonth(first), startOfMonth(first.plusMonths(1)))
    }

    fun getMonthlyExpenseByCategory(year: Int, month: Int): Flow<List<CategoryExpense>> {
        val first = LocalDate.of(year, month, 1)
        return dao.getMonthlyExpenseByCategory(startOfMonth(first), startOfMonth(first.plusMonths(1)))
    }

    /** Spending of the count months ending with year/month, oldest first, as positive amounts. */
    suspend fun getMonthlyTotals(year: Int, month: Int, count: Int): List<Double> {
        val last = LocalDate.of(year, month, 1)
        // Counting back from count - 1 to 0 yields the oldest month first; e.g. month 1 with count
        // 3 reads months 11 and 12 of the previous year, then month 1. A count of zero or less
        // gives an empty list.
        return (count - 1 downTo 0).map { back ->
            val m = last.minusMonths(back.toLong())
            // first() takes a single emission instead of observing. Each category total is negated
            // because expenses are stored as negative amounts.
            getMonthlyExpenseByCategory(m.year, m.monthValue).first().sumOf { -it.total }
        }
    }

    suspend fun insert(transaction: TransactionEntity) = dao.insert(transaction)

    suspend fun delete(transaction: TransactionEntity) = dao.delete(transaction)

    fun searchAllTransactions(query: String): Flow<List<TransactionEntity>> = dao.searchAllTransactions(query)

    fun getByCategory(category: String): Flow<List<TransactionEntity>> = dao.getByCategory(category)
}
