/*
 * Serializable milestone with a title, Long target date and type string; it starts incomplete and
 * has a default emoji.
 */
package com.example.myapp.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class MilestoneEntity(
    val id: Long = 0,
    val title: String,
    val emoji: String = "📅",
    val targetDate: Long,
    val type: String,
    val isCompleted: Boolean = false,
)
