/*
 * Reads and writes habit_logs rows by habit id and date string. Both range queries compare dates
 * as text with inclusive bounds, so the dates passed in must be stored in a form whose string
 * order matches calendar order. Only rows with isCompleted = 1 count as checked in.
 * getMonthlyDates is a Flow that re-emits on table changes, while getDatesInRange returns the same
 * kind of list once.
 */
package com.example.myapp.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.myapp.data.local.entity.HabitLogEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HabitLogDao {
    // 获取某年某月整个月的所有打卡日期
    @Query("SELECT date FROM habit_logs WHERE habitId = :habitId AND isCompleted = 1 AND date >= :startOfMonth AND date <= :endOfMonth")
    fun getMonthlyDates(habitId: Long, startOfMonth: String, endOfMonth: String): Flow<List<String>>

    // 检查某一天是否打卡了
    @Query("SELECT * FROM habit_logs WHERE habitId = :habitId AND date = :date")
    suspend fun getLog(habitId: Long, date: String): HabitLogEntity?

    // 打卡 / 取消打卡
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(log: HabitLogEntity)

    /**
     * Room deletes by the entity's primary key, so only the key fields of the passed log need to
     * match the stored row.
     */
    @Delete
    suspend fun delete(log: HabitLogEntity)

    // 获取某个习惯在一段时间内所有已打卡的日期
    @Query("SELECT date FROM habit_logs WHERE habitId = :habitId AND isCompleted = 1 AND date >= :startDate AND date <= :endDate")
    suspend fun getDatesInRange(habitId: Long, startDate: String, endDate: String): List<String>

    // 获取全库打卡记录快照
    @Query("SELECT * FROM habit_logs")
    suspend fun getAllSnapshot(): List<HabitLogEntity>

    // 批量插入打卡记录
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(logs: List<HabitLogEntity>)
}
