/*
 * Posts a reminder for each countdown milestone whose target date is today or tomorrow, reading
 * all milestones from a database snapshot. Without notification permission it posts nothing and
 * still reports success.
 */
package com.example.myapp.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.myapp.MyApp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class CountdownReminderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!NotificationHelper.hasPermission(applicationContext)) return Result.success()

        val app = applicationContext as MyApp
        val today = LocalDate.now()

        val entities = app.database.milestoneDao().getAllSnapshot()
        for (entity in entities) {
            if (entity.type != "countdown") continue
            // Stored epoch milliseconds become a calendar date in the device zone, so the
            // difference counts whole days: today the 10th and target the 11th gives 1.
            val targetDate = Instant.ofEpochMilli(entity.targetDate)
                .atZone(ZoneId.systemDefault()).toLocalDate()
            val daysLeft = ChronoUnit.DAYS.between(today, targetDate)

            // Negative or larger gaps post nothing; base id plus entity id, e.g. 5001 + 3 = 5004,
            // keeps each countdown's notification separate.
            if (daysLeft == 0L) {
                NotificationHelper.showCountdownReminder(
                    applicationContext,
                    entity.title,
                    "${entity.emoji} 就是今天！",
                    NotificationHelper.NOTIFY_ID_COUNTDOWN + entity.id.toInt()
                )
            } else if (daysLeft == 1L) {
                NotificationHelper.showCountdownReminder(
                    applicationContext,
                    entity.title,
                    "${entity.emoji} 明天就到了，还有 1 天",
                    NotificationHelper.NOTIFY_ID_COUNTDOWN + entity.id.toInt()
                )
            }
        }
        return Result.success()
    }
}
