/*
 * Robolectric Compose tests for the 倒数日 tool, plus a run of CountdownReminderWorker. The UI tests
 * open the tool from 工具, add entries through its dialog and read results both on screen and
 * through milestoneDao. The worker test inserts milestones directly, grants the notification
 * permission, runs the worker and reads the posted notifications from the NotificationManager
 * shadow.
 */
package com.example.myapp.ui.tools

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import com.example.myapp.MainActivity
import com.example.myapp.MyApp
import com.example.myapp.resetWorkManager
import com.example.myapp.runWork
import com.example.myapp.data.local.entity.MilestoneEntity
import com.example.myapp.notifications.CountdownReminderWorker
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CountdownTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = ApplicationProvider.getApplicationContext<MyApp>()
    /**
     * Fixed when the test object is created, so every date in one test is relative to the same
     * day.
     */
    private val today = LocalDate.now()

    private fun has(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * The vertical position of the node in the root, used to compare on-screen order.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y
    /**
     * Reads every stored milestone, bypassing the UI.
     */
    private fun rows() = runBlocking { app.database.milestoneDao().getAllSnapshot() }

    private fun openCountdown() {
        rule.onNodeWithText("工具").performClick()
        rule.onNodeWithText("倒数日").performClick()
    }

    /** Fills the add dialog and confirms; an empty title or a null date is left as it is. */
    private fun add(title: String, date: LocalDate?) {
        // Opens the add dialog.
        rule.onNodeWithText("＋").performClick()
        rule.onNodeWithText("标题").performTextInput(title)
        if (date != null) {
            rule.onNodeWithText("日期").performClick()
            rule.onNodeWithContentDescription("Switch to text input mode").performClick()
            // The date picker's text field takes the date as MMddyyyy digits.
            rule.onNodeWithText("Date").performTextInput(date.format(DateTimeFormatter.ofPattern("MMddyyyy")))
            // The date dialog's confirm button is the last "确定" node, since the add dialog has one
            // too.
            rule.onAllNodesWithText("确定").onLast().performClick()
        }
        // Confirms the add dialog itself.
        rule.onNodeWithText("确定").performClick()
    }

    @Test
    fun addedCountdownsShowTheirDaysInDateOrder() {
        openCountdown()
        add("生日", today.plusDays(10))
        add("考试", today)
        // Ten days ahead reads "还有 10 天", and today reads "就是今天".
        rule.waitUntil(10_000) { has("还有 10 天") && has("就是今天") }
        // The nearer date is drawn higher.
        assertTrue(top("考试") < top("生日"))
    }

    @Test
    fun emptyTitleOrNoDateAddsNothing() {
        openCountdown()
        add("", today)
        // The dialog stays open when the title is empty.
        rule.onNodeWithText("添加倒数日").assertExists()
        rule.onNodeWithText("取消").performClick()
        add("考试", null)
        rule.onNodeWithText("添加倒数日").assertExists()
        rule.onNodeWithText("取消").performClick()
        rule.waitForIdle()
        // Neither attempt stored a row.
        assertTrue(rows().isEmpty())
    }

    @Test
    fun deleteRemovesTheCard() {
        openCountdown()
        add("考试", today)
        rule.waitUntil(10_000) { has("考试") }
        rule.onNodeWithContentDescription("删除").performClick()
        rule.waitUntil(10_000) { !has("考试") }
        assertTrue(rows().isEmpty())
    }

    @Test
    fun reminderWorkerPostsOnlyForToday() {
        fun millis(date: LocalDate) = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        runBlocking {
            // Only the second milestone falls on today.
            app.database.milestoneDao().insert(MilestoneEntity(title = "生日", targetDate = millis(today.plusDays(10)), type = "countdown"))
            app.database.milestoneDao().insert(MilestoneEntity(title = "考试", targetDate = millis(today), type = "countdown"))
        }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Reset after inserting, so only the work run here is seen.
        resetWorkManager()
        runWork(app, OneTimeWorkRequest.from(CountdownReminderWorker::class.java))

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        // The milestone ten days ahead posts nothing.
        assertEquals(listOf("⏳ 考试" to "📅 就是今天！"), posted)
    }
}
