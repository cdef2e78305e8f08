package com.example.myapp.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.myapp.ui.settings.SettingsViewModel

/**
 * One daily periodic work per reminder time; the time ("HH:mm") comes in as input data and is
 * shown in the notification.
 */
class MedicineReminderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!NotificationHelper.hasPermission(applicationContext)) return Result.success()

        // The medicine switch in settings silences the reminders without cancelling the works.
        val prefs = applicationContext.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean(SettingsViewModel.KEY_MEDICINE, true)) {
            NotificationHelper.showMedicineReminder(applicationContext, inputData.getString(KEY_TIME) ?: "")
        }
        return Result.success()
    }

    companion object {
        const val KEY_TIME = "time"

        /** Unique work name of the reminder at [time], e.g. "medicine_reminder_08:00". */
        fun workName(time: String) = "medicine_reminder_$time"
    }
}
