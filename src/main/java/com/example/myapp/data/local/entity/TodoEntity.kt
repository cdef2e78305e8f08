package com.example.myapp.data.local.entity

import kotlinx.serialization.Serializable

/**
 * isDone is stored in the todos column isCompleted, which TodoDao's queries read.
 */
@Serializable
data class TodoEntity(
    val id: Long = 0,
    val title: String,
    val dueDate: String? = null,
    val isDone: Boolean = false,
    val isFreeze: Boolean = false
)
