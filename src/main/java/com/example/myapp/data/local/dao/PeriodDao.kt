/*
 * Stores period_records rows, each identified by its startDate string. The implementation updates
 * WHERE startDate = ?. getAllRecords streams rows newest first, getRecentRecords returns the
 * newest few once, and getAllSnapshot returns every row oldest first. Every ordering sorts
 * startDate as text.
 */
package com.example.myapp.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.myapp.data.local.entity.PeriodRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PeriodDao {
    // 保存月经记录
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: PeriodRecordEntity)

    /**
     * The row is found by the record's startDate, so this call cannot move a record to a different
     * start date.
     */
    @Update
    suspend fun update(record: PeriodRecordEntity)

    @Query("SELECT * FROM period_records ORDER BY startDate DESC")
    fun getAllRecords(): Flow<List<PeriodRecordEntity>>

    /**
     * The default of 3 applies only to Kotlin callers. Rows come newest first, and fewer rows come
     * back when the table holds fewer.
     */
    @Query("SELECT * FROM period_records ORDER BY startDate DESC LIMIT :limit")
    suspend fun getRecentRecords(limit: Int = 3): List<PeriodRecordEntity>

    // 获取全量快照
    @Query("SELECT * FROM period_records ORDER BY startDate ASC")
    suspend fun getAllSnapshot(): List<PeriodRecordEntity>

    // 通过 startDate 查询单条记录
    @Query("SELECT * FROM period_records WHERE startDate = :startDate")
    suspend fun getRecordByStartDate(startDate: String): PeriodRecordEntity?

    // 批量插入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(records: List<PeriodRecordEntity>)
}
