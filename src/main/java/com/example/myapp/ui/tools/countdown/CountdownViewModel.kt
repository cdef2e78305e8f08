/*
 * Keeps an observable list of countdown milestones together with the number of days until each
 * one. On creation it starts collecting the repository's milestone stream. For every emission it
 * keeps only countdown entries and recomputes their day counts. add and delete only write to the
 * repository, and the running collector then publishes the resulting state.
 */
package com.example.myapp.ui.tools.countdown

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.example.myapp.MyApp
import com.example.myapp.data.local.entity.MilestoneEntity
import com.example.myapp.data.repository.MilestoneRepository

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CountdownViewModel(application: Application) : AndroidViewModel(application) {

    private val milestoneRepo: MilestoneRepository = (application as MyApp).milestoneRepo

    private val _uiState = MutableStateFlow(CountdownUiState())
    val uiState: StateFlow<CountdownUiState> = _uiState.asStateFlow()

    init {
        loadMilestones()
    }

    private fun loadMilestones() {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime, and each new list from the repository replaces
            // the whole state; today is read again only when the repository emits.
            milestoneRepo.getAllMilestones().collect { all ->
                val milestones = all.filter { it.type == "countdown" }
                val today = LocalDate.now()
                // Days from today until each milestone's target date, keyed by milestone id
                val daysMap = milestones.associate { m ->
                    val target = Instant.ofEpochMilli(m.targetDate)
                        .atZone(ZoneId.systemDefault()).toLocalDate()
                    // Counts whole calendar days in the device time zone: a target of tomorrow
                    // gives 1, today gives 0, and a past date gives a negative number.
                    m.id to ChronoUnit.DAYS.between(today, target)
                }
                _uiState.value = CountdownUiState(milestones = milestones, daysMap = daysMap)
            }
        }
    }

    fun add(title: String, emoji: String, targetDateMillis: Long) {
        viewModelScope.launch {
            // The type is set to countdown so the new row passes the filter in loadMilestones.
            milestoneRepo.insert(MilestoneEntity(
                title = title,
                emoji = emoji,
                targetDate = targetDateMillis,
                type = "countdown"
            ))
        }
    }

    fun delete(milestone: MilestoneEntity) {
        viewModelScope.launch {
            milestoneRepo.delete(milestone)
        }
    }
}
