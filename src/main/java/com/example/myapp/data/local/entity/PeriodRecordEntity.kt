/*
 * Serializable record of one period, with endDate defaulting to null when omitted.
 */
package com.example.myapp.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class PeriodRecordEntity(
    val startDate: String,
    val endDate: String? = null,
    val cycleLength: Int
)
