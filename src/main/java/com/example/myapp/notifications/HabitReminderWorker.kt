/*
 * Counts habits with no log for today and posts one summary reminder when any remain, always
 * returning success.
 */
package com.example.myapp.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.myapp.MyApp
import java.time.LocalDate

class HabitReminderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!NotificationHelper.hasPermission(applicationContext)) return Result.success()

        val app = applicationContext as MyApp
        // LocalDate.toString() gives the ISO yyyy-MM-dd form, which is the key passed to getLog.
        val today = LocalDate.now().toString()

        val habits = app.database.habitDao().getAllHabitsSnapshot()
        var uncompletedCount = 0

        for (habit in habits) {
            val log = app.database.habitLogDao().getLog(habit.id, today)
            if (log == null) uncompletedCount++
        }

        // The fixed habit notification id means each run replaces the previous summary.
        if (uncompletedCount > 0) {
            NotificationHelper.showHabitReminder(applicationContext, uncompletedCount)
        }

        return Result.success()
    }
}
