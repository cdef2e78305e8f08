/*
 * Keeps today's cup count and the last seven days of records, reading the goal from the settings
 * preferences. Counts are stored both in a small SharedPreferences file and in the database
 * through WaterDao. The init coroutine restores today's count, preferring the database row and
 * using the preference count only if it was saved today, then fills uiState. addCup and resetDaily
 * change uiState and the preferences at once, then write the database row and reload the weekly
 * list in a coroutine.
 */
package com.example.myapp.ui.tools.water

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.myapp.MyApp
import com.example.myapp.data.local.dao.WaterDao
import com.example.myapp.data.local.entity.WaterRecordEntity
import com.example.myapp.ui.settings.SettingsViewModel
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WaterViewModel(application: Application) : AndroidViewModel(application) {

    private val prefs = application.getSharedPreferences("water_prefs", Context.MODE_PRIVATE)
    private val settingsPrefs = application.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE)
    private val waterDao: WaterDao = (application as MyApp).database.waterDao()

    private val _uiState = MutableStateFlow(WaterUiState())
    val uiState: StateFlow<WaterUiState> = _uiState.asStateFlow()

    init {
        val today = LocalDate.now().toString()
        val lastResetDate = prefs.getString("water_date", "")
        val goal = settingsPrefs.getInt(SettingsViewModel.KEY_WATER_GOAL, 8)

        viewModelScope.launch {
            val todayRecord = waterDao.getRecord(today)
            // With no row for today, the preference count is used only if water_date is today. A
            // row is written either way, so later loads find one.
            val count = todayRecord?.cupCount ?: run {
                if (lastResetDate == today) {
                    val saved = prefs.getInt("water_count", 0)
                    waterDao.upsert(WaterRecordEntity(today, saved))
                    saved
                } else {
                    waterDao.upsert(WaterRecordEntity(today, 0))
                    0
                }
            }

            // On a new day the preference count is set to zero and water_date moves to today, so
            // an old day's count is never carried into today.
            if (lastResetDate != today) {
                prefs.edit().putInt("water_count", 0).putString("water_date", today).apply()
            }

            val records = loadLast7Days()
            _uiState.value = WaterUiState(cupCount = count, dailyGoal = goal, weeklyRecords = records)
        }
    }

    fun addCup() {
        val current = _uiState.value.cupCount
        if (current >= _uiState.value.dailyGoal) return
        val updated = current + 1
        val today = LocalDate.now().toString()
        // State and preferences change before the coroutine runs, so the new count shows at once;
        // the weekly chart catches up after the upsert.
        _uiState.value = _uiState.value.copy(cupCount = updated)
        prefs.edit().putInt("water_count", updated).apply()

        viewModelScope.launch {
            waterDao.upsert(WaterRecordEntity(today, updated))
            val records = loadLast7Days()
            _uiState.value = _uiState.value.copy(weeklyRecords = records)
        }
    }

    fun resetDaily() {
        val today = LocalDate.now().toString()
        _uiState.value = _uiState.value.copy(cupCount = 0)
        prefs.edit().putInt("water_count", 0).apply()

        viewModelScope.launch {
            waterDao.upsert(WaterRecordEntity(today, 0))
            val records = loadLast7Days()
            _uiState.value = _uiState.value.copy(weeklyRecords = records)
        }
    }

    /**
     * Always returns seven entries, oldest first and today last, adding zero-count records for
     * days with no row; the screen's chart treats the last entry as today.
     */
    private suspend fun loadLast7Days(): List<WaterRecordEntity> {
        val startDate = LocalDate.now().minusDays(6).toString()
        val dbRecords = waterDao.getLast7Days(startDate)
        val result = mutableListOf<WaterRecordEntity>()
        for (i in 0 until 7) {
            val date = LocalDate.now().minusDays((6 - i).toLong()).toString()
            result.add(dbRecords.find { it.date == date } ?: WaterRecordEntity(date, 0))
        }
        return result
    }
}
