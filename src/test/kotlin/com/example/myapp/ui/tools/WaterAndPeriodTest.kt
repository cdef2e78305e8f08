/*
 * Robolectric tests for the 喝水提醒 and 生理周期 tools, each reached by tapping 工具 and then the tool's
 * name. Tests seed shared preferences or the DAOs before opening a screen, then poll for text with
 * waitForText, and finally check what the DAOs hold.
 */
package com.example.myapp.ui.tools

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.example.myapp.MainActivity
import com.example.myapp.MyApp
import com.example.myapp.data.local.entity.PeriodRecordEntity
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaterAndPeriodTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity.application as MyApp
    /**
     * Fixed when the test instance is built. Its toString gives the ISO yyyy-MM-dd key that the
     * DAOs are queried with.
     */
    private val today = LocalDate.now()
    /**
     * Month and day are not zero-padded.
     */
    private val md = DateTimeFormatter.ofPattern("M月d日")

    private fun open(tool: String) {
        rule.onNodeWithText("工具").performClick()
        rule.onNodeWithText(tool).performClick()
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun waterCountsUpToTheGoalKeepsItAndResets() {
        app.getSharedPreferences("settings_prefs", 0).edit().putInt("water_goal", 6).commit()
        open("喝水提醒")
        waitForText("0 / 6 杯")
        rule.onNodeWithText("暂无饮水记录").assertExists()
        // Seven taps against a goal of 6. The later 6 / 6 and the stored count of 6 show that the
        // count stops at the goal.
        repeat(7) { rule.onAllNodesWithText("💧")[0].performClick() }
        waitForText("6 / 6 杯")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("暂无饮水记录").fetchSemanticsNodes().isEmpty() }
        assertEquals(6, runBlocking { app.database.waterDao().getRecord(today.toString())!!.cupCount })

        Espresso.pressBack()
        // Must still show 6 after going back and reopening, so the count outlives leaving the
        // screen.
        rule.onNodeWithText("喝水提醒").performClick()
        waitForText("6 / 6 杯")
        rule.onNodeWithText("重置").performClick()
        waitForText("0 / 6 杯")
    }

    @Test fun periodRecordsTodayPredictsAndBoundsTheCycle() {
        open("生理周期")
        waitForText("未记录")
        rule.onNodeWithText("请先记录开始日期").assertExists()
        rule.onNodeWithText("📅 记录今天为开始日期").performClick()
        waitForText("还有 28 天")
        val next = today.plusDays(28)
        rule.onNodeWithText(next.format(md)).assertExists()
        // DayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so subtracting 1 indexes 一 to 日.
        // Index [1] requires the weekday text to appear at least twice.
        rule.onAllNodesWithText("周" + "一二三四五六日"[next.dayOfWeek.value - 1])[1].assertExists()
        rule.onNodeWithText("−").performClick()
        waitForText("还有 27 天")
        // Eight taps walk from 28 to 35, each one awaited. After 35 the + button is disabled,
        // which is the upper bound.
        for (days in 28..35) { rule.onNodeWithText("+").performClick(); waitForText("还有 $days 天") }
        rule.onNodeWithText("+").assertIsNotEnabled()
    }

    @Test fun periodMigratesTheOldStartListsTheNewestThreeAndStepsTheirAverage() {
        val old = today.minusDays(100)
        app.getSharedPreferences("period_prefs", 0).edit()
            .putString("period_last_start", old.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli().toString()).commit()
        runBlocking {
            for (back in listOf(70L, 40L, 10L)) app.database.periodDao().insert(PeriodRecordEntity(today.minusDays(back).toString(), cycleLength = 30))
        }
        open("生理周期")
        waitForText("📋 历史记录")
        // Opening the screen has copied the start stored in preferences into the database.
        assertNotNull(runBlocking { app.database.periodDao().getRecordByStartDate(old.toString()) })
        for (back in listOf(10L, 40L, 70L)) rule.onAllNodesWithText(today.minusDays(back).format(md))[0].assertExists()
        // Four starts now exist, but the one from 100 days ago is not listed, so only the newest
        // three show.
        assertEquals(0, rule.onAllNodesWithText(old.format(md)).fetchSemanticsNodes().size)
        // The newest three cycles of 30 days average 30; one step up shows 31.
        waitForText("还有 20 天")
        // The newest start was 10 days ago, so a 30-day cycle leaves 20 days and a 31-day cycle
        // leaves 21.
        rule.onNodeWithText("+").performClick()
        waitForText("还有 21 天")
    }
}
