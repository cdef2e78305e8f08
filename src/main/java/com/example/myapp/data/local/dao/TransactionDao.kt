/*
 * Reads and writes the transactions table by timestamp range, category and title text, and totals
 * amounts for reports. Month queries use half-open ranges: a timestamp equal to startOfNextMonth
 * belongs to the next month.
 */
package com.example.myapp.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.myapp.data.local.entity.TransactionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    @Query("SELECT * FROM transactions WHERE timestamp >= :startOfMonth AND timestamp < :startOfNextMonth ORDER BY timestamp DESC")
    fun getMonthlyTransactions(startOfMonth: Long, startOfNextMonth: Long): Flow<List<TransactionEntity>>

    /**
     * Returns null rather than 0 when no row falls in the range, because SQL SUM over no rows is
     * NULL. Rows of every type are summed.
     */
    @Query("SELECT SUM(amount) FROM transactions WHERE timestamp >= :start AND timestamp < :end")
    suspend fun getMonthlyTotal(start: Long, end: Long): Double?

    @Query("SELECT * FROM transactions WHERE category = :category ORDER BY timestamp DESC")
    fun getByCategory(category: String): Flow<List<TransactionEntity>>

    /**
     * Default ABORT conflict rule, so a duplicate key throws. insertAll replaces instead.
     */
    @Insert
    suspend fun insert(transaction: TransactionEntity)

    @Delete
    suspend fun delete(transaction: TransactionEntity)

    // 按分类统计当月支出
    @Query("""
        SELECT category, SUM(amount) as total
        FROM transactions
        WHERE timestamp >= :startOfMonth 
          AND timestamp < :startOfNextMonth
          AND type = '支出'
        GROUP BY category
        ORDER BY total ASC
    """)
    /**
     * Sums only rows whose type is exactly '支出'. Categories with no such rows that month do not
     * appear, and the rest come smallest total first.
     */
    fun getMonthlyExpenseByCategory(startOfMonth: Long, startOfNextMonth: Long): Flow<List<CategoryExpense>>

    /**
     * Unlike the month queries, end is inclusive here. The query text is wrapped in %, so it
     * matches anywhere in the title, and SQLite LIKE ignores ASCII case.
     */
    @Query("SELECT * FROM transactions WHERE title LIKE '%' || :query || '%' AND timestamp >= :start AND timestamp <= :end ORDER BY timestamp DESC")
    fun searchTransactions(query: String, start: Long, end: Long): Flow<List<TransactionEntity>>

    /**
     * Same title match as searchTransactions, with no time bound.
     */
    @Query("SELECT * FROM transactions WHERE title LIKE '%' || :query || '%' ORDER BY timestamp DESC")
    fun searchAllTransactions(query: String): Flow<List<TransactionEntity>>

    // --- 全量快照与批量插入 ---
    @Query("SELECT * FROM transactions")
    suspend fun getAllSnapshot(): List<TransactionEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(transactions: List<TransactionEntity>)
}
