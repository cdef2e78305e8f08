/*
 * Posts a water reminder during daytime hours when notification permission is granted; every run
 * reports success.
 */
package com.example.myapp.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.Calendar

class WaterReminderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!NotificationHelper.hasPermission(applicationContext)) return Result.success()

        // 检查是否在合理时间段（6:00-23:00）
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // 6..22 includes hour 22, so a run at 22:59 still posts but 23:00 does not.
        if (hour in 6..22) {
            NotificationHelper.showWaterReminder(applicationContext)
        }
        return Result.success()
    }
}
