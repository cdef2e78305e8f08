/*
 * Saves pomodoro sessions and serves them back as live Flows: the distinct dates that have
 * sessions, one date's sessions, or all sessions. Each session list is ordered newest timestamp
 * first. getAllSnapshot gives the full list once, in the same order.
 */
package com.example.myapp.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.myapp.data.local.entity.PomodoroSessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PomodoroDao {
    /**
     * With REPLACE, a session whose key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(session: PomodoroSessionEntity)

    // 查出所有有记录的日期（去重）
    @Query("SELECT DISTINCT date FROM pomodoro_sessions")
    fun getUniqueDates(): Flow<List<String>>

    // 获取某天的所有番茄记录
    @Query("SELECT * FROM pomodoro_sessions WHERE date = :date ORDER BY timestamp DESC")
    fun getTodaySessions(date: String): Flow<List<PomodoroSessionEntity>>

    @Query("SELECT * FROM pomodoro_sessions ORDER BY timestamp DESC")
    fun getAllSessions(): Flow<List<PomodoroSessionEntity>>

    // 获取全量快照
    @Query("SELECT * FROM pomodoro_sessions ORDER BY timestamp DESC")
    suspend fun getAllSnapshot(): List<PomodoroSessionEntity>

    // 批量插入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(sessions: List<PomodoroSessionEntity>)
}
