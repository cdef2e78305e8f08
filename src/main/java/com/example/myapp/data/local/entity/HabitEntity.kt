/*
 * A serializable habit whose id defaults to 0 and whose createdAt defaults to the epoch
 * milliseconds at construction.
 */
package com.example.myapp.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class HabitEntity(
    val id: Long = 0L,
    val name: String,
    val emoji: String = "✅",
    val createdAt: Long = System.currentTimeMillis()
)
