/*
 * Wraps the habit and daily check-in DAOs, keying each check-in by habit id and a yyyy-MM-dd date
 * string. Reads return DAO flows or lists, and writes are suspend calls.
 */
package com.example.myapp.data.repository

import com.example.myapp.data.local.dao.HabitDao
import com.example.myapp.data.local.dao.HabitLogDao
import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.data.local.entity.HabitLogEntity
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

class HabitRepository(
    private val habitDao: HabitDao,
    private val habitLogDao: HabitLogDao
) {
    fun getAllHabits(): Flow<List<HabitEntity>> = habitDao.getAllHabits()

    suspend fun addHabit(name: String, emoji: String = "✅") {
        // Stamps creation time in epoch milliseconds from the system clock.
        habitDao.insert(HabitEntity(name = name, emoji = emoji, createdAt = System.currentTimeMillis()))
    }

    suspend fun deleteHabit(habit: HabitEntity) {
        habitDao.delete(habit)
    }

    suspend fun isCheckedToday(habitId: Long): Boolean {
        // Today comes from the system default time zone, so near midnight the date depends on the
        // device's zone.
        val today = LocalDate.now().toString()
        return habitLogDao.getLog(habitId, today) != null
    }

    /**
     * An existing log for today is deleted and a missing one inserted, so two calls restore the
     * original state.
     */
    suspend fun toggleToday(habitId: Long) {
        val today = LocalDate.now().toString()
        val existing = habitLogDao.getLog(habitId, today)
        if (existing != null) {
            habitLogDao.delete(existing)
        } else {
            habitLogDao.insert(HabitLogEntity(habitId = habitId, date = today))
        }
    }

    fun getMonthlyDates(habitId: Long, year: Int, month: Int): Flow<List<String>> {
        val start = LocalDate.of(year, month, 1).toString()
        // The last day comes from lengthOfMonth: year 2024, month 2 gives 2024-02-01 to
        // 2024-02-29. A month outside 1..12 throws DateTimeException.
        val end = LocalDate.of(year, month, LocalDate.of(year, month, 1).lengthOfMonth()).toString()
        return habitLogDao.getMonthlyDates(habitId, start, end)
    }

    suspend fun getCheckedDates(habitId: Long, start: LocalDate, end: LocalDate): List<String> {
        return habitLogDao.getDatesInRange(habitId, start.toString(), end.toString())
    }
}
