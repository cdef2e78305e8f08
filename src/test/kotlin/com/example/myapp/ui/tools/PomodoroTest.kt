/*
 * Robolectric tests that drive the 番茄钟 tool through MainActivity's Compose UI on the test's
 * virtual clock. Each test first calls open, which commits a one-minute focus and the notification
 * switch, grants the notification permission and then navigates; startAndRun then taps 开始 and
 * advances the clock. Results are read from visible text, from the pomodoro DAO's stored (type,
 * durationSeconds) pairs, and from the notification titles recorded by Robolectric's shadow
 * NotificationManager.
 */
package com.example.myapp.ui.tools

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.example.myapp.MainActivity
import com.example.myapp.MyApp
import com.example.myapp.ui.settings.SettingsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PomodoroTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Looked up again on each access through ApplicationProvider, which casts the application
     * context to MyApp.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyApp>()

    /**
     * A check that does not throw, for use inside waitUntil. onNodeWithText would fail when zero
     * or several nodes match.
     */
    private fun has(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Blocks on the DAO snapshot so assertions can compare the stored rows directly, such as
     * "focus" to 60.
     */
    private fun sessions() = runBlocking { app.database.pomodoroDao().getAllSnapshot() }.map { it.type to it.durationSeconds }
    private fun notificationTitles() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString(Notification.EXTRA_TITLE) }

    /** Opens 番茄钟 with a one-minute focus and the given switch. */
    private fun open(notify: Boolean = true) {
        app.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE).edit()
            .putInt(SettingsViewModel.KEY_POMODORO_FOCUS, 1).putBoolean(SettingsViewModel.KEY_POMODORO, notify).commit()
        // Granted in every test, so in switchOffPostsNoNotification the lack of a notification
        // comes from the switch, not from a denied permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rule.onNodeWithText("工具").performClick()
        rule.onNodeWithText("番茄钟").performClick()
        // Confirms that the stored focus length of 1 was shown as one minute.
        rule.onNodeWithText("01:00").assertExists()
    }

    /** The ticks follow the test clock and begin a frame or two after the tap, hence the 500 ms. */
    private fun startAndRun(millis: Long) {
        rule.onNodeWithText("开始").performClick()
        rule.mainClock.advanceTimeBy(millis + 500)
    }

    @Test
    fun focusEndsInStoredSessionNotificationAndBreak() {
        open()
        startAndRun(30_000)
        rule.onNodeWithText("00:30").assertExists()
        // 30 500 ms have already passed, and 30 000 more gives 60 500. The focus minute is over
        // and the break is only 500 ms in, so it still shows 05:00.
        rule.mainClock.advanceTimeBy(30_000)
        rule.onNodeWithText("05:00").assertExists()
        rule.waitUntil(10_000) { has("1 个") && has("1 分钟") }
        assertEquals(listOf("🍅 专注完成"), notificationTitles())

        // 5 × 60 000 ms covers the whole five-minute break.
        rule.mainClock.advanceTimeBy(5 * 60_000)
        rule.onNodeWithText("完成啦 🎉").assertExists()
        rule.waitUntil(10_000) { sessions().size == 2 }
        // Compared as a set, so the order in which the DAO returns the two rows does not matter.
        assertEquals(setOf("focus" to 60, "break" to 300), sessions().toSet())
    }

    @Test
    fun switchOffPostsNoNotification() {
        open(notify = false)
        startAndRun(60_000)
        rule.onNodeWithText("05:00").assertExists()
        assertTrue(notificationTitles().isEmpty())
    }

    @Test
    fun lengthStaysAtLeastOneMinuteAndResetStoresNothing() {
        open()
        // U+2212, a minus sign rather than a hyphen. It is disabled at one minute, so the length
        // cannot go below 1.
        rule.onNodeWithText("\u22121").assertIsNotEnabled()
        rule.onNodeWithText("+1").performClick()
        rule.onNodeWithText("02:00").assertExists()
        rule.onNodeWithText("\u22121").performClick()

        startAndRun(30_000)
        rule.onNodeWithText("重置").performClick()
        // A full minute after the reset the display still reads 01:00, so the timer is stopped as
        // well as rewound.
        rule.mainClock.advanceTimeBy(60_000)
        rule.onNodeWithText("01:00").assertExists()
        assertTrue(sessions().isEmpty())
    }
}
