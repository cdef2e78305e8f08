/*
 * Holds the countdown milestones and their day counts, keyed by milestone id.
 */
package com.example.myapp.ui.tools.countdown

import com.example.myapp.data.local.entity.MilestoneEntity

data class CountdownUiState(
    val milestones: List<MilestoneEntity> = emptyList(),
    val daysMap: Map<Long, Long> = emptyMap()
)
