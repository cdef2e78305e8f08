/*
 * Drives the app's WorkManager workers, its start-up scheduling and the home-screen widget under
 * Robolectric, reading posted notifications from the NotificationManager shadow. Each test first
 * drops WorkManager's static instance, so work from an earlier test cannot run against this app,
 * then enqueues workers one at a time through runWork and waits for them. Notifications appear
 * only after grant(), and the water worker runs at a chosen local hour by shifting the default
 * time zone.
 */
package com.example.myapp.notifications

import android.Manifest
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.myapp.MyApp
import com.example.myapp.R
import com.example.myapp.resetWorkManager
import com.example.myapp.runWork
import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.data.local.entity.MilestoneEntity
import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.ui.settings.SettingsViewModel
import com.example.myapp.widget.TodayWidgetProvider
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersAndWidgetTest {
    private val app = ApplicationProvider.getApplicationContext<MyApp>()

    @Before fun freshWorkManager() = resetWorkManager()
    private val db get() = app.database
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!
    /**
     * Texts of every notification posted so far, read from the android.text extra; cancelAll
     * empties it.
     */
    private val posted get() = shadowOf(notifications).allNotifications
        .map { it.extras.getString("android.text") }

    /**
     * Idles the main looper between checks so work posted to it can run, and throws after the
     * timeout.
     */
    private fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun run(worker: Class<out ListenableWorker>) = runWork(app, OneTimeWorkRequest.from(worker))

    /** Runs the water worker with the local hour set to [hour] by the default time zone. */
    private fun runWaterAt(hour: Int) {
        val saved = TimeZone.getDefault()
        // The offset is brought into −12..11 so it is a valid zone: at UTC hour 20 and target 3,
        // (3 − 20 + 36) % 24 − 12 = 7, and 20 + 7 wraps to 3.
        val offset = (hour - ZonedDateTime.now(ZoneOffset.UTC).hour + 36) % 24 - 12
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
        // The saved zone is restored even when the worker fails.
        try { run(WaterReminderWorker::class.java) } finally { TimeZone.setDefault(saved) }
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test fun widgetShowsTodaysSummaryOnRefresh() {
        val manager = AppWidgetManager.getInstance(app)
        val id = 1
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, TodayWidgetProvider::class.java))
        // A missing view reads as the string "null", so comparisons fail instead of throwing.
        fun text(view: Int) = shadowOf(manager).getViewFor(id)?.findViewById<TextView>(view)?.text.toString()
        TodayWidgetProvider.requestUpdate(app)
        // Waits for the first update before reading the empty-database texts.
        waitFor { shadowOf(manager).getViewFor(id) != null }
        assertEquals(listOf("✅ 暂无习惯", "⏳ 暂无倒数日", "📌 待办已全部完成 🎉"),
            listOf(text(R.id.widget_habits), text(R.id.widget_countdown), text(R.id.widget_todo)))

        runBlocking {
            app.habitRepo.addHabit("跑步", "🏃")
            app.habitRepo.addHabit("读书", "📚")
            // Ticks only the first of the two habits, giving the 1/2 count below.
            app.habitRepo.toggleToday(db.habitDao().getAllHabitsSnapshot().first().id)
            // Local midnight three days ahead gives the 3-day count in the countdown line.
            val inThreeDays = LocalDate.now().plusDays(3).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            app.milestoneRepo.insert(MilestoneEntity(title = "旅行", emoji = "✈️", targetDate = inThreeDays, type = "countdown"))
            db.todoDao().insert(TodoEntity(title = "交房租", isDone = true))
            db.todoDao().insert(TodoEntity(title = "买菜"))
        }
        TodayWidgetProvider.requestUpdate(app)
        waitFor { text(R.id.widget_habits) != "✅ 暂无习惯" }
        val today = LocalDate.now()
        // dayOfWeek runs 1 for Monday to 7 for Sunday; % 7 turns Sunday into index 0, matching a
        // string that lists Sunday first.
        val weekday = "日一二三四五六"[today.dayOfWeek.value % 7]
        assertEquals("留白 · ${today.monthValue}月${today.dayOfMonth}日 星期$weekday", text(R.id.widget_date))
        assertEquals("✅ 习惯 1/2 已完成", text(R.id.widget_habits))
        assertEquals("✈️ 旅行 · 还有 3 天", text(R.id.widget_countdown))
        assertEquals("📌 1 个待办 · 买菜", text(R.id.widget_todo))
    }

    @Test fun waterWorkerPostsByDayOnly() {
        grant()
        // At 3 o'clock the worker posts nothing; at 12 it posts once.
        runWaterAt(3)
        assertEquals(emptyList<String>(), posted)
        runWaterAt(12)
        assertEquals(listOf("你已经有一段时间没喝水了，快去喝一杯吧"), posted)
    }

    @Test fun habitWorkerPostsWhileAHabitIsUnticked() {
        grant()
        runBlocking {
            app.habitRepo.addHabit("跑步")
            app.habitRepo.addHabit("读书")
            app.habitRepo.toggleToday(db.habitDao().getAllHabitsSnapshot().first().id)
        }
        run(HabitReminderWorker::class.java)
        assertEquals(listOf("还有 1 个习惯未完成，加油！"), posted)
        // Clears the first run's notification so the second run's output is seen alone.
        notifications.cancelAll()
        // Ticks the other habit, leaving none unticked.
        runBlocking { app.habitRepo.toggleToday(db.habitDao().getAllHabitsSnapshot().last().id) }
        run(HabitReminderWorker::class.java)
        assertEquals(emptyList<String>(), posted)
    }

    /**
     * Without grant() the app lacks POST_NOTIFICATIONS; even with an unticked habit and a
     * countdown due now, nothing is posted.
     */
    @Test fun workersPostNothingWithoutPermission() {
        runBlocking {
            app.habitRepo.addHabit("跑步")
            app.milestoneRepo.insert(MilestoneEntity(title = "考试", targetDate = System.currentTimeMillis(), type = "countdown"))
        }
        runWaterAt(12)
        run(HabitReminderWorker::class.java)
        run(CountdownReminderWorker::class.java)
        assertEquals(emptyList<String>(), posted)
    }

    @Test fun startEnqueuesTheRemindersWhoseSwitchIsOn() {
        val works = WorkManager.getInstance(app)
        fun state(name: String) = works.getWorkInfosForUniqueWork(name).get().single().state
        // Calls onCreate again on the same application, so scheduling goes to the WorkManager
        // instance this test just reset.
        app.onCreate() // the app's start, with this test's WorkManager
        for (name in listOf("water_reminder", "countdown_reminder", "habit_reminder")) {
            assertFalse(name, state(name).isFinished)
        }
        // commit writes synchronously, so the next onCreate reads the new switch values.
        app.getSharedPreferences("settings_prefs", 0).edit()
            .putBoolean(SettingsViewModel.KEY_WATER, false).putBoolean(SettingsViewModel.KEY_HABIT, false).commit()
        app.onCreate() // the next start
        // A switched-off reminder has its unique work cancelled, while the untouched countdown
        // switch keeps its work scheduled.
        assertEquals(WorkInfo.State.CANCELLED, state("water_reminder"))
        assertEquals(WorkInfo.State.CANCELLED, state("habit_reminder"))
        assertFalse(state("countdown_reminder").isFinished)
    }
}
