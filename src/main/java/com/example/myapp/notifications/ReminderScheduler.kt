package com.example.myapp.notifications

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.example.myapp.ui.settings.SettingsViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Unique periodic works of the reminder workers. The water and habit works run only while their
 * switch in settings_prefs is on (a switched-off one is cancelled at the next start); the countdown
 * work is always scheduled.
 */
object ReminderScheduler {
    const val WORK_WATER = "water_reminder"
    const val WORK_COUNTDOWN = "countdown_reminder"
    const val WORK_HABIT = "habit_reminder"

    fun scheduleAll(context: Context) {
        val prefs = context.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE)
        val workManager = WorkManager.getInstance(context)
        if (prefs.getBoolean(SettingsViewModel.KEY_WATER, true)) {
            workManager.enqueueUniquePeriodicWork(
                WORK_WATER,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<WaterReminderWorker>(2, TimeUnit.HOURS).build()
            )
        } else {
            workManager.cancelUniqueWork(WORK_WATER)
        }
        workManager.enqueueUniquePeriodicWork(
            WORK_COUNTDOWN,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<CountdownReminderWorker>(24, TimeUnit.HOURS).build()
        )
        if (prefs.getBoolean(SettingsViewModel.KEY_HABIT, true)) {
            scheduleHabit(
                context,
                prefs.getInt(SettingsViewModel.KEY_HABIT_HOUR, 20),
                prefs.getInt(SettingsViewModel.KEY_HABIT_MINUTE, 0)
            )
        } else {
            workManager.cancelUniqueWork(WORK_HABIT)
        }
    }

    /** Milliseconds from now until the next hour:minute, today or tomorrow. */
    fun delayUntil(hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        // Next occurrence of the chosen time, today or tomorrow
        val target = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // If the chosen time has already passed today, roll to tomorrow so the delay is never
            // negative (an exact match stays today with zero delay); e.g. 21:30 now, 20:00 target
            // gives 22.5 hours.
            if (before(now)) add(Calendar.DAY_OF_YEAR, 1)
        }
        return target.timeInMillis - now.timeInMillis
    }

    fun scheduleHabit(context: Context, hour: Int, minute: Int) {
        val delay = delayUntil(hour, minute)

        // Fires once per 24 hours after the initial delay; periodic work may run late within its
        // window, so the reminder time is approximate.
        val request = PeriodicWorkRequestBuilder<HabitReminderWorker>(24, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiresBatteryNotLow(false).build())
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()

        // UPDATE keeps a single "habit_reminder" job and replaces its schedule, so repeated time
        // changes never stack duplicate reminders.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_HABIT,
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }
}
