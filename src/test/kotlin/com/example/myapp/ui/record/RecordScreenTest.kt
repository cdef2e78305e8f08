package com.example.myapp.ui.record

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.myapp.MainActivity
import com.example.myapp.MyApp
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * True when at least one node with the exact text is in the tree.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(10_000) { shown(text) }
    private fun waitGone(text: String) = rule.waitUntil(10_000) { !shown(text) }
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Goes through the add-transaction dialog and checks that 保存 stays disabled both with no
     * amount and with "-50".
     */
    private fun addTransaction(amount: String, income: Boolean, category: String, note: String) {
        rule.onNodeWithContentDescription("添加").performClick()
        rule.onNodeWithText("保存").assertIsNotEnabled()
        if (income) click("收入")
        // A negative amount must not enable saving.
        rule.onNodeWithText("金额").performTextInput("-50")
        rule.onNodeWithText("保存").assertIsNotEnabled()
        // Replaces the "-50" rather than appending to it.
        rule.onNodeWithText("金额").performTextReplacement(amount)
        // The category label can appear more than once, for example on rows behind the dialog, so
        // the last node, the one in the dialog, is scrolled to and clicked.
        rule.onAllNodesWithText(category).onLast().performScrollTo().performClick()
        rule.onNodeWithText("备注").performTextInput(note)
        click("保存")
    }

    @Test
    fun addedTransactionsShowInMonthTotalsAndHomeCard() {
        click("记录")
        addTransaction("35.5", false, "餐饮", "午饭")
        addTransaction("5000", true, "工资", "")
        // Income rows show "+¥", and expense rows show the negative amount after "¥".
        waitFor("+¥5000.00")
        waitFor("¥-35.50")
        waitGone("暂无历史数据") // the trend now has this month's spending
        // The month's expense total, followed by the income total on the next line.
        rule.onNodeWithText("¥35.50").assertExists()
        rule.onNodeWithText("¥5000.00").assertExists()
        // The 35.50 spending shown rounded to whole yuan.
        rule.onNodeWithText("¥36").assertExists()
        rule.onNodeWithContentDescription("上月").performClick()
        // The previous month has no records.
        waitFor("这个月还没有记录，点右下角 + 记一笔吧 ✨")
        rule.onNodeWithContentDescription("下月").performClick()
        // Going forward a month brings back the current month's row.
        waitFor("¥-35.50")
        click("今日")
        // The home tab counts both this month's records.
        waitFor("共 2 笔记录")
        rule.onNodeWithText("¥35.50").assertExists()
    }

    @Test
    fun searchFilterAndDeleteWorkOnRows() {
        click("记录")
        addTransaction("35.5", false, "餐饮", "午饭")
        addTransaction("5000", true, "工资", "")
        waitFor("+¥5000.00")
        // The only text field on the page is the search box. "午" matches the 午饭 note and so hides
        // the income row.
        rule.onNode(hasSetTextAction()).performTextInput("午")
        waitGone("+¥5000.00")
        rule.onNodeWithText("¥-35.50").assertExists()
        rule.onNodeWithContentDescription("清除").performClick()
        waitFor("+¥5000.00")
        // Clicks the first node labelled 工资 as a filter, which leaves only the income row.
        rule.onAllNodesWithText("工资").onFirst().performScrollTo().performClick()
        waitGone("¥-35.50")
        rule.onNodeWithText("+¥5000.00").assertExists()
        rule.onNodeWithContentDescription("清除").performClick()
        waitFor("¥-35.50")
        // Newest first: the income row's delete button comes first.
        rule.onAllNodesWithContentDescription("删除").onFirst().performClick()
        waitGone("+¥5000.00")
        rule.onNodeWithText("¥-35.50").assertExists()
    }

    @Test
    fun todosAddTickAndClearCompleted() {
        click("记录")
        click("📌 待办")
        rule.onNodeWithContentDescription("添加").performClick()
        rule.onNodeWithText("保存").assertIsNotEnabled()
        rule.onNodeWithText("待办事项").performTextInput("买菜")
        click("保存")
        rule.onNodeWithContentDescription("添加").performClick()
        rule.onNodeWithText("待办事项").performTextInput("写周报")
        click("设置截止日期（可选）")
        click("确定")
        click("保存")
        waitFor("📅 ${LocalDate.now()}")
        waitFor("买菜")
        // Without a due date 买菜 sorts first.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        waitFor("清除已完成")
        click("清除已完成")
        waitGone("买菜")
        rule.onNodeWithText("写周报").assertExists()
    }

    @Test
    fun habitAddTickCountsOnHomeAndDelete() {
        click("记录")
        click("✅ 习惯")
        click("+ 添加")
        rule.onNodeWithText("保存").assertIsNotEnabled()
        rule.onNodeWithText("习惯名称").performTextInput("跑步")
        click("保存")
        waitFor("跑步")
        // The only toggleable node is the new habit's checkbox.
        rule.onNode(isToggleable()).performClick()
        // the box is ticked once the check-in is stored
        rule.waitUntil(10_000) { rule.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }
        click("今日")
        // The home tab counts one of one habits ticked.
        waitFor("1/1")
        click("记录")
        click("✅ 习惯")
        // Only one habit exists, so only one "删除" node exists.
        rule.onNodeWithContentDescription("删除").performClick()
        waitFor("还没有习惯，点「+ 添加」创建第一个吧 🌱")
    }

    @Test
    fun tickingAHabitFillsTodaysHeatmapCell() {
        val app = rule.activity.application as MyApp
        val viewModel = RecordViewModel(app)
        runBlocking { app.habitRepo.addHabit("跑步") }
        // The view model is not on screen, so the main looper is idled by hand.
        fun waitState(done: (RecordUiState) -> Boolean) =
            rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done(viewModel.uiState.value) }
        // Waits until the repository's habit reaches the view model's state.
        waitState { it.habits.isNotEmpty() }
        val id = viewModel.uiState.value.habits.single().id
        viewModel.toggleHabit(id)
        // The heatmap holds ISO date strings per habit id. orEmpty() lets the check run before the
        // id has any entry.
        waitState { LocalDate.now().toString() in it.habitHeatmapData[id].orEmpty() }
    }
}
