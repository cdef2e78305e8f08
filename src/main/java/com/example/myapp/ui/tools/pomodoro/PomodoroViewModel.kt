/*
 * Totals today's focus time from stored sessions and publishes it as UI state. A date flow drives
 * the query: flatMapLatest swaps to a fresh query whenever the date changes, and each emitted list
 * is reduced to a total and a count. addSession updates the date before it launches the insert.
 */
package com.example.myapp.ui.tools.pomodoro

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.example.myapp.MyApp
import com.example.myapp.data.local.entity.PomodoroSessionEntity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class PomodoroViewModel(application: Application) :
    AndroidViewModel(application) {

    private val dao = (application as MyApp).database.pomodoroDao()
    /**
     * Formats in the default time zone, so day keys follow the local calendar.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private fun getTodayDate(): String =
        dateFormat.format(Date())

    private val _uiState =
        MutableStateFlow(PomodoroUiState(todayDate = getTodayDate()))
    val uiState: StateFlow<PomodoroUiState> = _uiState.asStateFlow()
    // addSession moves this to the new day, so the query follows sessions past midnight.
    private val queryDate = MutableStateFlow(getTodayDate())

    init {
        viewModelScope.launch {
            queryDate.flatMapLatest { dao.getTodaySessions(it) }.collect { sessions ->
                val focusSessions = sessions.filter {
                    // Only rows typed exactly "focus" count toward either total.
                    it.type == "focus"
                }
                // Example: focus rows of 1500 and 1200 seconds plus one row of another type give
                // 2700 seconds and a count of 2, and an empty list gives zeros.
                _uiState.value = PomodoroUiState(
                    todayFocusSeconds = focusSessions.sumOf { it.durationSeconds },
                    todaySessionCount = focusSessions.size,
                    todayDate = getTodayDate()
                )
            }
        }
    }

    fun addSession(durationSeconds: Int, type: String) {
        // StateFlow ignores an equal date, so only a day change restarts the query.
        queryDate.value = getTodayDate()
        viewModelScope.launch {
            dao.insert(
                PomodoroSessionEntity(
                    date = getTodayDate(),
                    durationSeconds = durationSeconds,
                    type = type
                )
            )
        }
    }
}
