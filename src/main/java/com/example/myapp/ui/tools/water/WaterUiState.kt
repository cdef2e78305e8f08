package com.example.myapp.ui.tools.water

import com.example.myapp.data.local.entity.WaterRecordEntity

/**
 * Screen state for the water tracker. All defaults are replaced once the view model's init
 * coroutine finishes loading.
 */
data class WaterUiState(
    val cupCount: Int = 0,
    val dailyGoal: Int = 8,
    val weeklyRecords: List<WaterRecordEntity> = emptyList()
)
