/*
 * Robolectric Compose and worker tests for 吃药提醒. The UI test adds times through the time-picker
 * dialog, reopens the screen and checks both the listed times and one unique periodic WorkManager
 * request per time. Deleting a time must cancel only that time's request. The worker test runs
 * MedicineReminderWorker directly and checks that a notification is posted only while the
 * KEY_MEDICINE switch is on.
 */
package com.example.myapp.ui.tools

import android.Manifest
import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.example.myapp.MainActivity
import com.example.myapp.MyApp
import com.example.myapp.notifications.MedicineReminderWorker
import com.example.myapp.resetWorkManager
import com.example.myapp.runWork
import com.example.myapp.ui.settings.SettingsViewModel
import java.time.ZonedDateTime
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MedicineTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<MyApp>()
    /**
     * A getter, so each read goes through WorkManager.getInstance again after the reset.
     */
    private val works get() = WorkManager.getInstance(app)

    @Before fun freshWorkManager() = resetWorkManager()

    private fun open() {
        rule.onNodeWithText("工具").performClick()
        rule.onNodeWithText("吃药提醒").performClick()
    }

    /**
     * A null minute leaves the picker's minute untouched, so 8 is saved as 08:00.
     */
    private fun add(hour: String, minute: String?) {
        rule.onNodeWithText("添加提醒时间").performClick()
        rule.onNodeWithContentDescription("$hour hours").performClick()
        if (minute != null) {
            rule.onNodeWithContentDescription("Select minutes", substring = true).performClick()
            rule.onNodeWithContentDescription("$minute minutes").performClick()
        }
        rule.onNodeWithText("确定").performClick()
    }

    /**
     * single() throws unless exactly one work info exists under this time's unique name.
     */
    private fun work(time: String) = works.getWorkInfosForUniqueWork(MedicineReminderWorker.workName(time)).get().single()

    /** The next local hour:minute from now, in epoch millis. */
    private fun nextAt(hour: Int, minute: Int): Long {
        val now = ZonedDateTime.now()
        val at = now.withHour(hour).withMinute(minute).withSecond(0).withNano(0)
        // If the time has already passed today, it moves to tomorrow; at 21:00, nextAt(20, 30) is
        // 20:30 on the next day.
        return (if (at.isBefore(now)) at.plusDays(1) else at).toInstant().toEpochMilli()
    }

    @Test fun timesAreListedKeptScheduledDailyAndCancelledOnDelete() {
        open()
        add("20", "30")
        add("8", null)
        // Opening the tool again builds a new screen and view model, which read the stored times.
        open() // a new screen and view model, reading the stored times
        rule.onNodeWithText("⏰ 08:00").assertExists()
        rule.onNodeWithText("⏰ 20:30").assertExists()
        for ((time, at) in listOf("08:00" to nextAt(8, 0), "20:30" to nextAt(20, 30))) {
            val info = work(time)
            assertEquals(WorkInfo.State.ENQUEUED, info.state)
            // app and WorkManager clocks differ under Robolectric, so the delay is checked against the test's clock
            assertEquals(at.toDouble(), (System.currentTimeMillis() + info.initialDelayMillis).toDouble(), 60_000.0)
            // The request repeats every 24 hours.
            assertEquals(TimeUnit.DAYS.toMillis(1), info.periodicityInfo!!.repeatIntervalMillis)
            // the time the worker will show, from the stored request (Room refuses the main thread)
            val specs = (works as WorkManagerImpl).workDatabase.workSpecDao()
            val spec = CompletableFuture.supplyAsync { specs.getWorkSpec(info.id.toString())!! }
            assertEquals(time, spec.get().input.getString(MedicineReminderWorker.KEY_TIME))
        }
        // Each row's delete button is labelled with its time.
        rule.onNodeWithContentDescription("删除 08:00").performClick()
        rule.onNodeWithText("⏰ 08:00").assertDoesNotExist()
        assertEquals(WorkInfo.State.CANCELLED, work("08:00").state)
        // The other time stays scheduled.
        assertEquals(WorkInfo.State.ENQUEUED, work("20:30").state)
    }

    @Test fun workerPostsTheTimeOnlyWhileTheSwitchIsOn() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // Each notification becomes "title text", using the framework's title and text extra keys.
        fun posted() = shadowOf(notifications).allNotifications.map { it.extras.getString("android.title") + " " + it.extras.getString("android.text") }
        fun run() = runWork(app, OneTimeWorkRequestBuilder<MedicineReminderWorker>()
            .setInputData(workDataOf(MedicineReminderWorker.KEY_TIME to "20:30")).build())
        run()
        // The input time appears in the text.
        assertEquals(listOf("💊 吃药提醒 ⏰ 20:30 该吃药了"), posted())
        notifications.cancelAll()
        // commit() stores the switch as off before the second run.
        app.getSharedPreferences("settings_prefs", 0).edit().putBoolean(SettingsViewModel.KEY_MEDICINE, false).commit()
        run()
        // With the switch off, the worker posts nothing.
        assertEquals(emptyList<String>(), posted())
    }
}
