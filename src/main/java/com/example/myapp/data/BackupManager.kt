/*
 * Saves the app's Room database to pretty-printed JSON and loads it back. export reads a snapshot
 * of each listed table into one BackupData and encodes it. writeToFile and readFromFile move that
 * text through a content URI. restore writes a decoded BackupData back into the tables. A round
 * trip is export, writeToFile, then later readFromFile and restore.
 */
package com.example.myapp.data

import android.content.Context
import android.net.Uri
import androidx.room.withTransaction
import com.example.myapp.data.local.AppDatabase
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json

object BackupManager {

    /**
     * ignoreUnknownKeys lets a backup containing fields this BackupData lacks still decode; the
     * extra fields are dropped instead of causing an exception.
     */
    private val json = Json { prettyPrint = true; ignoreUnknownKeys = true }

    suspend fun export(db: AppDatabase): String {
        // ISO_LOCAL_DATE_TIME records device-local time with no zone offset.
        val data = BackupData(
            exportedAt = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
            transactions = db.transactionDao().getAllSnapshot(),
            habits = db.habitDao().getAllHabitsSnapshot(),
            habitLogs = db.habitLogDao().getAllSnapshot(),
            milestones = db.milestoneDao().getAllSnapshot(),
            todos = db.todoDao().getAllSnapshot(),
            waterRecords = db.waterDao().getAllSnapshot(),
            pomodoroSessions = db.pomodoroDao().getAllSnapshot(),
            periodRecords = db.periodDao().getAllSnapshot(),
        )
        return json.encodeToString(BackupData.serializer(), data)
    }

    fun writeToFile(context: Context, uri: Uri, content: String): Boolean {
        return try {
            // use closes the stream even if write throws; any exception is caught and turned into
            // false.
            context.contentResolver.openOutputStream(uri)?.use { output ->
                output.write(content.toByteArray())
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun readFromFile(context: Context, uri: Uri): BackupData? {
        return try {
            // A null stream returns null before decoding, and malformed or incomplete JSON throws
            // inside the try, so both also yield null.
            val text = context.contentResolver.openInputStream(uri)?.use { input ->
                input.readBytes().decodeToString()
            } ?: return null
            json.decodeFromString(BackupData.serializer(), text)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun restore(db: AppDatabase, data: BackupData) {
        // Every table is emptied first, so restoring replaces current data rather than merging
        // with it. One transaction keeps the old data if any step fails.
        db.withTransaction {
            db.clearAllTables()
            db.transactionDao().insertAll(data.transactions)
            db.habitDao().insertAll(data.habits)
            db.habitLogDao().insertAll(data.habitLogs)
            db.milestoneDao().insertAll(data.milestones)
            db.todoDao().insertAll(data.todos)
            db.waterDao().insertAll(data.waterRecords)
            db.pomodoroDao().insertAll(data.pomodoroSessions)
            db.periodDao().insertAll(data.periodRecords)
        }
    }
}
