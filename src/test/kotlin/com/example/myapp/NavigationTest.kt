/*
 * Clicks through the app's bottom tabs and every tool card from a freshly launched MainActivity,
 * asserting that each click shows its destination's heading. Before each card the tools tab is
 * clicked again, so every card is opened from the tools list rather than from the previous tool.
 */
package com.example.myapp

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startsOnHomeAndOpensEveryDestination() {
        rule.onNodeWithText("✅ 今日习惯").assertExists()
        // The last pair returns to the start tab, so navigation back home is checked too.
        for ((tab, shown) in listOf("记录" to "💰 记账", "好玩" to "🎲 好玩", "工具" to "🛠 工具", "今日" to "✅ 今日习惯")) {
            rule.onNodeWithText(tab).performClick()
            rule.onNodeWithText(shown).assertExists()
        }
        val tools = listOf("倒数日" to "⏳ 倒数日", "番茄钟" to "🍅 番茄钟", "喝水提醒" to "今日饮水",
            "生理周期" to "🌸 生理周期", "吃药提醒" to "💊 吃药提醒", "设置" to "⚙️ 设置")
        for ((card, shown) in tools) {
            rule.onNodeWithText("工具").performClick()
            rule.onNodeWithText(card).performClick()
            rule.onNodeWithText(shown).assertExists()
        }
    }
}
