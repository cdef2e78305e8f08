/*
 * UI tests for the 好玩 tab, plus plain unit tests for RecipeMapper. FunScreenTest launches
 * MainActivity through its rule and switches StandIn on or off to compare results under both
 * settings. Each action taps a button and waits for its label to return before reading the screen.
 * RecipeMapperTest feeds JuheRecipeItem values straight into RecipeMapper.map and checks the
 * parsed name, ingredients and steps, or the null result.
 */
package com.example.myapp.ui.play

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.myapp.MainActivity
import com.example.myapp.StandIn
import com.example.myapp.data.api.JuheRecipeItem
import com.example.myapp.data.api.RecipeMapper
import com.example.myapp.data.api.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FunScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Recipe names expected while StandIn is started; the test finds which one is on screen.
     */
    private val standInNames = "番茄炒鸡蛋 土豆烧排骨 青椒炒猪肉 蘑菇炖鸡肉 萝卜炖牛肉 黄瓜拌豆腐 红烧带鱼 韭菜虾仁粉丝 鱼香茄子 白菜冬瓜汤 西兰花炒玉米 羊肉炖豆角 可乐鸡翅".split(" ")
    /**
     * Recipe names expected while StandIn is stopped.
     */
    private val localNames = "番茄炒蛋 青椒肉丝 可乐鸡翅 麻婆豆腐 蛋炒饭 酸辣土豆丝 蒜蓉西兰花 红烧排骨 凉拌黄瓜 紫菜蛋花汤".split(" ")
    /**
     * Every answer the decision button may show. The tests check that exactly one of them is on
     * screen.
     */
    private val answers = ("当然可以！ 放手去做！ 是个好主意 可以试试看 勇敢一点 这波稳了 相信直觉 随心而动 今天不行 绝对不要 再等等吧 " +
        "不太建议 保持现状 时机未到 你会后悔的 先睡一觉再说 问问你的内心 换个方向试试 找人商量一下 别着急").split(" ")

    private fun has(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Taps [button] and waits until its label is back, i.e. the request has ended. */
    private fun tapAndWait(button: String) {
        rule.onNodeWithText(button).performClick()
        // Passes once a node with the button's label exists again.
        rule.waitUntil(10_000) { has(button) }
    }

    @Test
    fun recipeComesFromStandInElseFromBuiltInList() {
        StandIn.start()
        rule.onNodeWithText("好玩").performClick()
        // The recipe card's "换一个" button appears only after the first load.
        rule.waitUntil(10_000) { has("换一个") }
        tapAndWait("换一个")
        // first throws if none of the listed names is on screen.
        val name = standInNames.first { has(it) }
        // The screen shows what the mapper makes of the entry the stand-in serves for this name.
        val served = runBlocking { RetrofitClient.recipeApi.queryRecipe("", name) }.result!!.list.single { it.cp_name == name }
        // The second argument is the emoji field; map returning null here throws through !!.
        val expected = RecipeMapper.map(served, "")!!
        (expected.ingredients + expected.steps).forEach { rule.onNodeWithText(it).assertExists() }

        StandIn.stop()
        tapAndWait("换一个")
        // With StandIn stopped, the next recipe must come from the built-in names.
        assertTrue(localNames.any { has(it) })
        // Built-in recipes have four steps, the stand-in's three.
        assertTrue(has("4."))
    }

    @Test
    fun decisionShowsAnAnswerWithAndWithoutStandIn() {
        StandIn.stop()
        rule.onNodeWithText("好玩").performClick()
        // No answer is shown before the first tap.
        assertTrue(answers.none { has(it) })
        tapAndWait("帮我决定")
        // Exactly one answer is shown, never several at once.
        assertEquals(1, answers.count { has(it) })

        StandIn.start()
        tapAndWait("帮我决定")
        // Still exactly one after a second tap: the new answer replaces the old one.
        assertEquals(1, answers.count { has(it) })
    }
}

class RecipeMapperTest {
    /**
     * Returns null when map rejects the item.
     */
    private fun steps(zuofa: String) = RecipeMapper.map(JuheRecipeItem(cp_name = "菜", zuofa = zuofa), "🍳")?.steps

    @Test
    fun stepMarkersAndSeparatorsAreRemoved() {
        // Both digit and Chinese-numeral "第…步：" prefixes are removed from each line.
        assertEquals(listOf("切块", "炒2分钟"), steps("第1步：切块\n第二步：炒2分钟"))
        // "1." and "2、 " markers are removed with the space after them, and the trailing newline
        // adds no empty step.
        assertEquals(listOf("焯水", "炖40分钟"), steps("1.焯水\n2、 炖40分钟\n"))
        // A full-width semicolon also separates steps.
        assertEquals(listOf("泡软", "翻炒加盐"), steps("泡软；翻炒加盐"))
    }

    @Test
    fun materialsPairNameAndAmountAcrossBothLists() {
        val recipe = RecipeMapper.map(
            JuheRecipeItem(cp_name = " 番茄炒蛋 ", zuofa = "炒", yuanliao = "番茄,2个；鸡蛋，3个", tiaoliao = "盐;葱花\n"),
            "🍳"
        )!!
        assertEquals("番茄炒蛋", recipe.name)
        // yuanliao items split on "；" and have their ASCII or full-width comma turned into a
        // space; tiaoliao splits on ";" and newlines. The two lists are joined in that order, and
        // the name is trimmed.
        assertEquals(listOf("番茄 2个", "鸡蛋 3个", "盐", "葱花"), recipe.ingredients)
    }

    @Test
    fun blankNameOrStepsGiveNull() {
        // A blank name alone makes the result null, even with valid steps.
        assertNull(RecipeMapper.map(JuheRecipeItem(cp_name = " ", zuofa = "炒"), ""))
        assertNull(steps(" "))
        // Lines made only of step markers leave no steps, so the result is null.
        assertNull(steps("第1步：\n2.；"))
    }
}
