package com.example.myapp.ui.tools.period

import com.example.myapp.data.local.entity.PeriodRecordEntity
import java.time.LocalDate

/** UI 状态 */
data class PeriodUiState(
    val lastStartDate: LocalDate? = null,
    val cycleLength: Int = 28,
    val nextPredicted: LocalDate? = null,
    val daysUntilNext: Int = 0,
    val recentCycles: List<Int> = emptyList(),
    val historyRecords: List<PeriodRecordEntity> = emptyList(),
)
