/*
 * Serializable record of cups drunk on one date, defaulting to zero.
 */
package com.example.myapp.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class WaterRecordEntity(
    val date: String,
    val cupCount: Int = 0
)
