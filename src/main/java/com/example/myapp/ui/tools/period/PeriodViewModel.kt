/*
 * Tracks period start dates in a Room table and derives a cycle prediction for the UI. On creation
 * the view model copies any legacy SharedPreferences record into the database once, then observes
 * the whole table; each emission is turned into a fresh PeriodUiState by buildState. The user
 * actions only write to the DAO and never set the state themselves, so the screen changes only
 * when the observed query emits again.
 */
package com.example.myapp.ui.tools.period

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.myapp.MyApp
import com.example.myapp.data.local.dao.PeriodDao
import com.example.myapp.data.local.entity.PeriodRecordEntity
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PeriodViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the legacy start date and cycle length plus the flag saying that migration has already
     * run.
     */
    private val prefs = application.getSharedPreferences("period_prefs", Context.MODE_PRIVATE)
    private val dao: PeriodDao = (application as MyApp).database.periodDao()

    private val _uiState = MutableStateFlow(PeriodUiState())
    val uiState: StateFlow<PeriodUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // 首次启动：从 SharedPreferences 迁移到 Room
            if (!prefs.getBoolean("migrated_to_room", false)) {
                migrateFromPrefs()
                // The flag is written only after migrateFromPrefs returns, so if the insert
                // throws, the migration is attempted again on the next launch.
                prefs.edit().putBoolean("migrated_to_room", true).apply()
            }
            // 实时观察数据库
            dao.getAllRecords().collect { records ->
                _uiState.value = buildState(records)
            }
        }
    }

    private suspend fun migrateFromPrefs() {
        // The legacy start is stored as epoch milliseconds in a string; a missing or non-numeric
        // value skips the insert, but the flag is still set.
        val startMillis = prefs.getString(KEY_LAST_START, null)?.toLongOrNull()
        val cycleLength = prefs.getInt(KEY_CYCLE_LENGTH, 28)
        if (startMillis != null) {
            val date = Instant.ofEpochMilli(startMillis)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .toString()
            dao.insert(PeriodRecordEntity(startDate = date, cycleLength = cycleLength))
        }
    }

    private fun buildState(records: List<PeriodRecordEntity>): PeriodUiState {
        if (records.isEmpty()) return PeriodUiState()
        // Treats the first record in the emitted list as the latest start.
        val lastStart = LocalDate.parse(records.first().startDate)
        val recent3 = records.take(3).map { it.cycleLength }
        // The average of up to three lengths is truncated: 28, 30 and 31 average 29.67, which
        // gives 29.
        val avgCycle = if (recent3.isNotEmpty()) recent3.average().toInt() else 28
        val nextPredicted = lastStart.plusDays(avgCycle.toLong())
        // This goes negative once the predicted date has passed.
        val daysUntil = ChronoUnit.DAYS.between(LocalDate.now(), nextPredicted).toInt()
        return PeriodUiState(
            lastStartDate = lastStart,
            cycleLength = avgCycle,
            nextPredicted = nextPredicted,
            daysUntilNext = daysUntil,
            recentCycles = recent3,
            historyRecords = records
        )
    }

    fun recordToday() {
        viewModelScope.launch {
            // 记录今天的日期
            val today = LocalDate.now()
            val state = _uiState.value
            // 用当前平均周期长度记录
            dao.insert(PeriodRecordEntity(
                startDate = today.toString(),
                cycleLength = state.cycleLength
            ))
        }
    }

    fun adjustCycle(delta: Int) {
        viewModelScope.launch {
            val current = _uiState.value
            // Shifting every recent length by the same whole number shifts their truncated average
            // by exactly that amount. For example, 28, 30 and 31 (shown as 29) become 29, 31 and
            // 32 (shown as 30). At the 21 or 35 bound the clamp leaves the value unchanged, and
            // the next line skips the writes.
            val newLen = (current.cycleLength + delta).coerceIn(21, 35)
            if (newLen == current.cycleLength) return@launch
            // 最近三条记录的周期长度同步增减，使它们的平均值（显示的天数）变为 newLen
            dao.getRecentRecords(3).forEach { dao.update(it.copy(cycleLength = it.cycleLength + newLen - current.cycleLength)) }
        }
    }

    companion object {
        /**
         * Used only to read the legacy values during migration.
         */
        private const val KEY_LAST_START = "period_last_start"
        private const val KEY_CYCLE_LENGTH = "period_cycle_length"
    }
}
