/*
 * Groups eight lists of stored entities with a few header fields into one object that
 * kotlinx.serialization can encode and decode as a single snapshot.
 */
package com.example.myapp.data

import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.data.local.entity.HabitLogEntity
import com.example.myapp.data.local.entity.MilestoneEntity
import com.example.myapp.data.local.entity.PeriodRecordEntity
import com.example.myapp.data.local.entity.PomodoroSessionEntity
import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.data.local.entity.TransactionEntity
import com.example.myapp.data.local.entity.WaterRecordEntity
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input that lacks any list or header field still decodes:
 * missing lists become empty, version falls back to 1 and exportedAt to an empty string.
 */
@Serializable
data class BackupData(
    val app: String = "留白",
    val version: Int = 1,
    val exportedAt: String = "",
    val transactions: List<TransactionEntity> = emptyList(),
    val habits: List<HabitEntity> = emptyList(),
    val habitLogs: List<HabitLogEntity> = emptyList(),
    val milestones: List<MilestoneEntity> = emptyList(),
    val todos: List<TodoEntity> = emptyList(),
    val waterRecords: List<WaterRecordEntity> = emptyList(),
    val pomodoroSessions: List<PomodoroSessionEntity> = emptyList(),
    val periodRecords: List<PeriodRecordEntity> = emptyList()
)
