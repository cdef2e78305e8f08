/*
 * Returns a random answer with its emoji, drawn either from all canned answers or from one of
 * three tone pools chosen by a level string. Each call picks with the default Random and builds a
 * fresh Decision, so results are not repeatable and no state carries over between calls.
 */
package com.example.myapp.data

import kotlin.random.Random

object DecisionDataSource {

    data class Decision(val answer: String, val emoji: String)

    private val yesAnswers = listOf(
        "当然可以！" to "🎉",
        "放手去做！" to "🚀",
        "是个好主意" to "💡",
        "可以试试看" to "👍",
        "勇敢一点" to "💪",
        "这波稳了" to "🎯",
        "相信直觉" to "✨",
        "随心而动" to "💫"
    )

    private val noAnswers = listOf(
        "今天不行" to "🙅",
        "绝对不要" to "⚠️",
        "再等等吧" to "⏳",
        "不太建议" to "🤔",
        "保持现状" to "🛑",
        "时机未到" to "🌙",
        "你会后悔的" to "😅",
        "先睡一觉再说" to "😴"
    )

    private val maybeAnswers = listOf(
        "问问你的内心" to "💭",
        "换个方向试试" to "🔄",
        "找人商量一下" to "👥",
        "别着急" to "🧘"
    )

    /**
     * The pools hold 8, 8 and 4 entries, so decide() gives each of the 20 answers an equal 1-in-20
     * chance.
     */
    private val allAnswers = yesAnswers + noAnswers + maybeAnswers

    fun decide(): Decision {
        val (answer, emoji) = allAnswers[Random.nextInt(allAnswers.size)]
        return Decision(answer, emoji)
    }

    fun decideByLevel(level: String): Decision {
        // Only the exact lowercase strings select a pool; any other value, including a different
        // case, falls back to the full list.
        val pool = when (level) {
            "yes" -> yesAnswers
            "no" -> noAnswers
            "maybe" -> maybeAnswers
            else -> allAnswers
        }
        val (answer, emoji) = pool[Random.nextInt(pool.size)]
        return Decision(answer, emoji)
    }
}
