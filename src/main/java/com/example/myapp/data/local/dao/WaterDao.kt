/*
 * Reads and writes water_records rows looked up by a date string. getLast7Days returns every row
 * from startDate onward with no upper bound, so the window depends on the startDate passed in.
 * Date filters compare text, so they select the intended days only when dates are stored in
 * sortable form.
 */
package com.example.myapp.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.myapp.data.local.entity.WaterRecordEntity

@Dao
interface WaterDao {
    /**
     * With REPLACE this acts as an upsert: saving again with the same key overwrites the stored
     * record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(record: WaterRecordEntity)

    // 查 startDate 起的记录（按date升序）
    @Query("SELECT * FROM water_records WHERE date >= :startDate ORDER BY date ASC")
    suspend fun getLast7Days(startDate: String): List<WaterRecordEntity>

    // 查单天记录
    @Query("SELECT * FROM water_records WHERE date = :date LIMIT 1")
    suspend fun getRecord(date: String): WaterRecordEntity?

    @Query("SELECT * FROM water_records WHERE date IN (:dates)")
    suspend fun getRecords(dates: List<String>): List<WaterRecordEntity>

    // --- 全量快照与批量插入 ---
    @Query("SELECT * FROM water_records")
    suspend fun getAllSnapshot(): List<WaterRecordEntity>

    /**
     * Each incoming record replaces any stored row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(records: List<WaterRecordEntity>)
}
