/*
 * Centralizes the app's notification setup and posting: it defines one channel per reminder kind,
 * checks posting permission, and builds each notification with a shared tap action that opens the
 * main activity. On Android 8 and later, channels must be created before notifications are posted
 * to them, or those notifications are not shown. The workers call hasPermission first and then one
 * of the show methods. Each show method posts under a fixed id, except the countdown one, which
 * takes its id from the caller.
 */
package com.example.myapp.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.example.myapp.MainActivity

object NotificationHelper {

    /**
     * Channel ids tie each notification to the channel whose importance and user settings apply to
     * it.
     */
    const val CHANNEL_MEDICINE = "medicine_reminder"
    const val CHANNEL_WATER = "water_reminder"
    const val CHANNEL_HABIT = "habit_reminder"
    const val CHANNEL_POMODORO = "pomodoro"
    const val CHANNEL_COUNTDOWN = "countdown"

    /**
     * Fixed ids make a repeat notification of the same kind replace the earlier one instead of
     * stacking; countdown ids are offset per milestone by the caller.
     */
    const val NOTIFY_ID_MEDICINE = 1001
    const val NOTIFY_ID_WATER = 2001
    const val NOTIFY_ID_HABIT = 3001
    const val NOTIFY_ID_POMODORO = 4001
    const val NOTIFY_ID_COUNTDOWN = 5001

    /**
     * Importance set here governs sound and interruption on Android 8 and later; recreating a
     * channel that already exists does not change its importance, so calling this repeatedly is
     * harmless.
     */
    fun createChannels(context: Context) {
        val channels = listOf(
            NotificationChannel(CHANNEL_MEDICINE, "吃药提醒", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "按时吃药的通知提醒"
            },
            NotificationChannel(CHANNEL_WATER, "喝水提醒", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "定时喝水的通知提醒"
            },
            NotificationChannel(CHANNEL_HABIT, "习惯提醒", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "未完成习惯的打卡提醒"
            },
            NotificationChannel(CHANNEL_POMODORO, "番茄钟", NotificationManager.IMPORTANCE_LOW).apply {
                description = "番茄钟计时状态"
            },
            NotificationChannel(CHANNEL_COUNTDOWN, "倒数日提醒", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "重要日期到期提醒"
            }
        )
        val nm = context.getSystemService(NotificationManager::class.java)
        channels.forEach { nm!!.createNotificationChannel(it) }
    }

    fun hasPermission(context: Context): Boolean {
        // Before Android 13 no runtime permission is needed to post notifications, so the check
        // passes.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    /**
     * Every notification shares this intent: the same request code 0 and the same target mean the
     * system hands back one PendingIntent, refreshed by FLAG_UPDATE_CURRENT; FLAG_IMMUTABLE is
     * required from Android 12.
     */
    private fun pendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun showMedicineReminder(context: Context, time: String = "") {
        // A blank or omitted time falls back to text without a time.
        val text = if (time.isNotBlank()) "⏰ $time 该吃药了" else "⏰ 该吃药了"
        // setPriority only affects devices below Android 8, where channels do not exist;
        // auto-cancel removes the notification once tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_MEDICINE)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("💊 吃药提醒")
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent(context))
            .build()
        NotificationManagerCompat.from(context).notify(NOTIFY_ID_MEDICINE, notification)
    }

    fun showWaterReminder(context: Context) {
        val notification = NotificationCompat.Builder(context, CHANNEL_WATER)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("💧 记得喝水")
            .setContentText("你已经有一段时间没喝水了，快去喝一杯吧")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent(context))
            .build()
        NotificationManagerCompat.from(context).notify(NOTIFY_ID_WATER, notification)
    }

    fun showHabitReminder(context: Context, uncompletedCount: Int) {
        val notification = NotificationCompat.Builder(context, CHANNEL_HABIT)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("✅ 今日习惯")
            .setContentText("还有 $uncompletedCount 个习惯未完成，加油！")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent(context))
            .build()
        NotificationManagerCompat.from(context).notify(NOTIFY_ID_HABIT, notification)
    }

    fun showPomodoroFinished(context: Context) {
        val notification = NotificationCompat.Builder(context, CHANNEL_POMODORO)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("🍅 专注完成")
            .setContentText("一个番茄钟结束，休息一下吧")
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent(context))
            .build()
        NotificationManagerCompat.from(context).notify(NOTIFY_ID_POMODORO, notification)
    }

    /**
     * title is shown after an hourglass prefix; notifyId must differ per milestone for several
     * countdowns to show together.
     */
    fun showCountdownReminder(context: Context, title: String, message: String, notifyId: Int) {
        val notification = NotificationCompat.Builder(context, CHANNEL_COUNTDOWN)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("⏳ $title")
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent(context))
            .build()
        NotificationManagerCompat.from(context).notify(notifyId, notification)
    }
}
