/*
 * Robolectric Compose tests for the settings page reached through 工具 → 设置. Each test changes a
 * setting through the UI, then checks that it lands in settings_prefs, the theme, WorkManager, the
 * database or another screen. WorkManager is reset before each test so unique-work lookups see
 * only this test's requests. Import and export answer the document picker through Robolectric's
 * activity shadow and wait for the result toast.
 */
package com.example.myapp.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.example.myapp.MainActivity
import com.example.myapp.MyApp
import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.data.local.entity.TransactionEntity
import com.example.myapp.resetWorkManager
import com.example.myapp.ui.theme.ThemeConfig
import com.example.myapp.ui.theme.ThemeMode
import java.io.File
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<MyApp>()
    /**
     * A getter, so each read fetches the preferences anew.
     */
    private val prefs get() = app.getSharedPreferences("settings_prefs", 0)

    /**
     * Runs before every test so WorkManager state does not leak between tests.
     */
    @Before fun freshWorkManager() = resetWorkManager()

    private fun open(tool: String) {
        rule.onNodeWithText("工具").performClick()
        rule.onNodeWithText(tool).performClick()
    }

    /** The settings list item with [text], scrolled into view. */
    private fun setting(text: String) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        .let { rule.onNodeWithText(text) }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun darkThemeAppliesAtOnceAndAfterRestart() {
        open("设置")
        setting("深色").performClick()
        // The mode changes at once, without a restart.
        assertEquals(ThemeMode.Dark, ThemeConfig.currentMode.value)
        ThemeConfig.currentMode.value = ThemeMode.System
        // Resetting the mode first proves that onCreate restores Dark from storage.
        app.onCreate() // the next start
        assertEquals(ThemeMode.Dark, ThemeConfig.currentMode.value)
    }

    @Test fun goalsMinutesAndBudgetReachTheirReaders() {
        open("设置")
        setting("每日目标（杯）").performTextReplacement("6")
        setting("专注时长（分钟）").performTextReplacement("1")
        setting("休息时长（分钟）").performTextReplacement("3")
        setting("每月预算（元，0 为不设）").performTextReplacement("1000")
        // The -1 default makes a key that was never written fail the check.
        assertEquals(listOf(6, 1, 3, 1000),
            listOf("water_goal", "pomodoro_focus", "pomodoro_break", "monthly_budget").map { prefs.getInt(it, -1) })
        open("喝水提醒")
        // The water screen reads the new goal of 6.
        waitForText("0 / 6 杯")
        rule.onNodeWithText("今日").performClick()
        // With no transactions seeded, all of the 1000 budget remains.
        waitForText("预算 ¥1000，剩余 ¥1000")
    }

    @Test fun habitTimeReschedulesTheReminder() {
        open("设置")
        setting("习惯提醒时间").performClick()
        // The time picker's dial entries are found by their content descriptions.
        rule.onNodeWithContentDescription("21 hours").performClick()
        rule.onNodeWithContentDescription("Select minutes", substring = true).performClick()
        rule.onNodeWithContentDescription("15 minutes").performClick()
        rule.onNodeWithText("确定").performClick()
        setting("21:15").assertExists()
        val now = ZonedDateTime.now()
        // The next 21:15 from now: today if it is still ahead, otherwise tomorrow.
        val at = now.withHour(21).withMinute(15).withSecond(0).withNano(0).let { if (it.isBefore(now)) it.plusDays(1) else it }
        val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("habit_reminder").get().single()
        // The scheduled start, read as now plus the initial delay, must be within one minute of
        // that moment.
        assertEquals(at.toInstant().toEpochMilli().toDouble(), (System.currentTimeMillis() + info.initialDelayMillis).toDouble(), 60_000.0)
    }

    @Test fun switchesTurnTheRemindersOff() {
        open("设置")
        // Each switch is clicked once, turning it from on to off.
        for (label in listOf("吃药提醒", "喝水提醒", "习惯提醒", "番茄钟提醒")) setting(label).performClick()
        // The true default makes a missing key fail, so each key must have been written as false.
        assertEquals(listOf(false, false, false, false), listOf(SettingsViewModel.KEY_MEDICINE, SettingsViewModel.KEY_WATER,
            SettingsViewModel.KEY_HABIT, SettingsViewModel.KEY_POMODORO).map { prefs.getBoolean(it, true) })
    }

    /** Clicks [button] and answers the document picker it opens with [file]; waits for [message]. */
    private fun pick(button: String, file: File, message: String) {
        setting(button).performClick()
        // The picker's intent is taken from the activity and answered with RESULT_OK and the
        // file's URI.
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // the toast's text is not in the compose tree, so the main looper is idled here
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == message }
    }

    @Test fun exportImportsBackAndOtherFilesAreRejected() {
        val db = app.database
        fun count() = runBlocking { db.transactionDao().getAllSnapshot().size + db.habitDao().getAllHabitsSnapshot().size + db.todoDao().getAllSnapshot().size }
        runBlocking {
            db.transactionDao().insert(TransactionEntity(amount = -25.0, category = "餐饮"))
            app.habitRepo.addHabit("跑步")
            db.todoDao().insert(TodoEntity(title = "买菜"))
        }
        val backup = File(app.filesDir, "backup.json")
        // Writing through a file:// URI needs java.io opened to reflection, so the export's stream is handed over.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(backup)) { backup.outputStream() }
        // A plain text file that the import must reject.
        val other = File(app.filesDir, "notes.txt").apply { writeText("买菜 跑步") }
        open("设置")
        pick("导出数据", backup, "✅ 导出成功")
        // The backup must contain all three seeded items.
        assertTrue(listOf("餐饮", "跑步", "买菜").all { it in backup.readText() })
        pick("导入数据", other, "❌ 文件格式无效")
        // A rejected import leaves the three rows in place.
        assertEquals(3, count())
        // Room's clearAllTables may not run on the main thread, so it runs on the IO dispatcher.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        // Importing the backup into the emptied database brings back all three rows.
        pick("导入数据", backup, "✅ 导入成功（3 条记录）")
        assertEquals(3, count())
    }
}
