/*
 * Robolectric Compose tests for the home screen, each seeding state and then checking what the
 * screen shows. Test setup goes into shared preferences, the app's repositories, the app's
 * database or StandIn before start() launches MainActivity, so the first composition already reads
 * it. The empty compose rule launches nothing itself, so each test must call start() after its
 * setup. Checks either wait through shows() for content that loads asynchronously or assert at
 * once with assertExists.
 */
package com.example.myapp.ui.home

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.example.myapp.MainActivity
import com.example.myapp.MyApp
import com.example.myapp.StandIn
import com.example.myapp.data.ZodiacFortuneDataSource
import com.example.myapp.data.ZodiacSign
import com.example.myapp.data.api.RetrofitClient
import com.example.myapp.data.local.entity.TransactionEntity
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * createEmptyComposeRule attaches to whatever activity the test launches, which lets setup run
     * before the screen exists.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MyApp>()
    /**
     * The first zodiac entry that differs from today's sign, so a screen showing it can be told
     * apart from one showing today's sign.
     */
    private val otherSign = ZodiacSign.entries.first { it != ZodiacSign.fromDate(LocalDate.now()) }

    /**
     * Launched after all seeding. The scenario is not kept or closed here.
     */
    private fun start() { ActivityScenario.launch(MainActivity::class.java) }
    /**
     * Polls for up to 10 seconds until at least one node matches; it throws if none appears by
     * then.
     */
    private fun shows(m: SemanticsMatcher) = rule.waitUntil(10_000) { rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Matches a fortune area that carries its label, a five-character star bar and its text. A
     * score of 3 gives "★★★☆☆"; a score above 5 would make repeat get a negative count and throw.
     */
    private fun area(label: String, score: Int, text: String) =
        hasText(label) and hasText("★".repeat(score) + "☆".repeat(5 - score)) and hasText(text)

    @Test fun dateAndApiFortuneOfDateSign() {
        StandIn.start()
        val sign = ZodiacSign.fromDate(LocalDate.now())
        val r = runBlocking { RetrofitClient.zodiacApi.getFortune("k", sign.displayName) }.result!!
        // Maps an API percentage string to a 1–5 score by counting the thresholds it reaches plus
        // one. "45%" reaches 20 and 40, giving 3; "80%" reaches all four, giving 5; "10%" gives 1.
        fun score(p: String) = p.removeSuffix("%").toInt().let { n -> listOf(20, 40, 60, 80).count { n >= it } + 1 }
        start()
        val d = LocalDate.now()
        // dayOfWeek.value runs from Monday=1 to Sunday=7, so % 7 maps Sunday to index 0 ("日") and
        // Wednesday 3 to "三".
        rule.onNodeWithText("${d.monthValue}月${d.dayOfMonth}日 星期${"日一二三四五六"[d.dayOfWeek.value % 7]}").assertExists()
        rule.onNodeWithText("${sign.emoji} ${sign.displayName}").assertExists()
        // Waits only for the overall area, since the fortune arrives asynchronously; the other
        // areas are then checked at once.
        shows(area("综合运势", score(r.all), r.summary))
        rule.onNode(area("💕 爱情", score(r.love), "爱情运势指数 ${r.love}")).assertExists()
        rule.onNode(area("💼 工作", score(r.work), "工作运势指数 ${r.work}")).assertExists()
        rule.onNode(area("💰 财运", score(r.money), "财运指数 ${r.money}")).assertExists()
        rule.onNodeWithText("🎨 幸运色：${r.color}").assertExists()
        rule.onNodeWithText("🔢 幸运数字：${r.number}").assertExists()
    }

    @Test fun savedSignLocalFortuneWhenApiDown() {
        StandIn.stop()
        // commit() writes synchronously, so the saved sign is in place before the activity reads
        // it.
        app.getSharedPreferences("zodiac_prefs", 0).edit().putString("selected_sign", otherSign.name).commit()
        // The fortune the screen is expected to show when StandIn is stopped.
        val f = ZodiacFortuneDataSource.getFortune(otherSign)
        start()
        rule.onNodeWithText("${otherSign.emoji} ${otherSign.displayName}").assertExists()
        rule.onNode(area("综合运势", f.overall, f.overallText)).assertExists()
        rule.onNode(area("💕 爱情", f.love, f.loveText)).assertExists()
        rule.onNode(area("💼 工作", f.work, f.workText)).assertExists()
        rule.onNode(area("💰 财运", f.wealth, f.wealthText)).assertExists()
        rule.onNodeWithText("🎨 幸运色：${f.luckyColor}").assertExists()
        rule.onNodeWithText("🔢 幸运数字：${f.luckyNumber}").assertExists()
    }

    @Test fun pickedSignShownAndRemembered() {
        StandIn.stop()
        start()
        rule.onNodeWithText("切换星座").performClick()
        rule.onNodeWithText(otherSign.displayName).performClick()
        // The picker is considered closed once no node with its title "选择星座" remains.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("选择星座").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("${otherSign.emoji} ${otherSign.displayName}").assertExists()
        ZodiacFortuneDataSource.getFortune(otherSign).let { rule.onNode(area("综合运势", it.overall, it.overallText)).assertExists() }
        // A fresh HomeViewModel reading otherSign proves that the pick was persisted, not just
        // held in the screen's state.
        assertEquals(otherSign, HomeViewModel(app).uiState.value.zodiacSign)
    }

    @Test fun loadingAgainKeepsOneSetOfCollectors() {
        StandIn.stop()
        val vm = HomeViewModel(app)
        // Each loadData call must replace the previous collectors rather than add to them.
        repeat(3) { vm.loadData() }
        // Three collectors, and at most the two API fetches still running.
        assertTrue(vm.viewModelScope.coroutineContext.job.children.count { it.isActive } <= 5)
    }

    @Test fun habitTicksAreTheStoredOnes() {
        val repo = app.habitRepo
        // also returns the id list itself, so it destructures into the two habit ids after the
        // first one has been ticked for today.
        val (a, b) = runBlocking {
            repo.addHabit("早起", "🌅"); repo.addHabit("读书", "📚")
            repo.getAllHabits().first().map { it.id }.also { repo.toggleToday(it[0]) }
        }
        start()
        // "1/2" is the count of habits ticked today out of all habits.
        shows(hasText("1/2"))
        // Index order assumes the checkboxes appear in the same order as getAllHabits returns the
        // habits.
        val boxes = rule.onAllNodes(isToggleable())
        boxes[0].assertIsOn(); boxes[1].assertIsOff()
        boxes[1].performClick()
        shows(hasText("2/2"))
        // Both habits must be stored as checked, not just drawn as ticked.
        assertTrue(runBlocking { repo.isCheckedToday(a) && repo.isCheckedToday(b) })
    }

    @Test fun monthSpendingAgainstBudget() {
        // A budget of 100 makes this month's spending overrun it.
        app.getSharedPreferences("settings_prefs", 0).edit().putInt("monthly_budget", 100).commit()
        // The start of the same day one month back, as epoch millis in the local zone, so that row
        // falls outside this month.
        val lastMonth = LocalDate.now().minusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        runBlocking {
            // The three expenses total 115.50, with 餐饮 the largest category at 65.50. The 200.0
            // income adds to the record count but not to spending.
            listOf(-35.5 to "餐饮", -50.0 to "购物", -30.0 to "餐饮", 200.0 to "工资").forEach { (amount, category) ->
                app.transactionRepo.insert(TransactionEntity(amount = amount, category = category))
            }
            // This -999 row is last month's, so it must appear in neither the total nor the count.
            app.transactionRepo.insert(TransactionEntity(amount = -999.0, category = "旅行", date = lastMonth))
        }
        start()
        // Spending of 35.5 + 50 + 30 = 115.50.
        shows(hasText("¥115.50"))
        // Only the four rows from this month are counted.
        shows(hasText("共 4 笔记录"))
        rule.onNodeWithText("最大支出：餐饮").assertExists()
        // Spending of 115.50 against a budget of 100 is an overrun of 15.50, shown rounded as ¥16.
        rule.onNodeWithText("⚠️ 已超出预算 ¥16").assertExists()
        // The budget bar is at its top value 1 of range 0..1, not past it.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0f..1f))).assertExists()
    }

    @Test fun quoteRefreshes() {
        StandIn.start()
        start()
        val texts = listOf("人生如逆旅，我亦是行人。", "路漫漫其修远兮，吾将上下而求索。", "山重水复疑无路，柳暗花明又一村。", "千里之行，始于足下。")
        // Returns which of the four known quotes are currently on screen.
        fun shown() = texts.filter { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        // True while the "换一句" button is in the tree. The test waits on it after each tap before
        // looking at the quote again.
        val refresh = { rule.onAllNodesWithContentDescription("换一句").fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(10_000, refresh)
        val first = shown()
        // Tapping stops once the quote has changed; 20 rounds bound the tries in case the same
        // quote comes back.
        repeat(20) {
            if (shown() == first) {
                rule.onNodeWithContentDescription("换一句").performScrollTo().performClick()
                rule.waitUntil(10_000, refresh)
            }
        }
        // Exactly one quote is shown, and it differs from the first one.
        assertEquals(1, shown().size)
        assertNotEquals(first, shown())
    }
}
