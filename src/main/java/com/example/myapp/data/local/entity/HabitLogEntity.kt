/*
 * Serializable record of one habit's status on a date string, completed unless stated otherwise.
 */
package com.example.myapp.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class HabitLogEntity(
    val id: Long = 0,
    val habitId: Long,
    val date: String,
    val isCompleted: Boolean = true
)
