/*
 * Serializable record of one session, with durationSeconds in seconds and id defaulting to zero.
 */
package com.example.myapp.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class PomodoroSessionEntity(
    val id: Long = 0,
    val date: String,
    val durationSeconds: Int,
    val type: String,
    val timestamp: Long = System.currentTimeMillis()
)
