/*
 * Builds the day's fortune from the count of days since a fixed base date: an activity to favour,
 * one to avoid, a score and a summary line. The same local day always yields the same fortune.
 * Each pick scales or offsets the day count differently, so the picks cycle at different steps
 * rather than together.
 */
package com.example.myapp.data

import java.time.LocalDate
import java.time.temporal.ChronoUnit

object FortuneDataSource {

    data class Fortune(
        val yi: String,
        val yiDesc: String,
        val ji: String,
        val jiDesc: String,
        val score: Int,
        val summary: String
    )

    private val yiList = listOf(
        "学习" to "学习效率高，适合钻研新知识",
        "交友" to "贵人运旺，适合社交",
        "运动" to "精力充沛，适合锻炼",
        "出行" to "出行顺利，适合外出",
        "理财" to "财运平稳，适合做预算",
        "休息" to "适合放松，给自己放个假",
        "整理" to "适合收拾房间，断舍离",
        "创作" to "灵感涌现，适合创作"
    )

    private val jiList = listOf(
        "冲动消费" to "容易买后悔的东西",
        "熬夜" to "熬夜伤身，今天早点睡",
        "争执" to "火气大，少跟人吵架",
        "暴饮暴食" to "管住嘴，别吃太多",
        "拖延" to "今天的事今天做完",
        "过度运动" to "适量就好，别逞强",
        "八卦" to "少聊别人的闲话",
        "赌博" to "十赌九输，远离赌博"
    )

    fun getTodayFortune(): Fortune {
        val today = LocalDate.now()
        // Picks are derived from the number of days since 2026-01-01, so they stay fixed for a day
        val daysSinceBase = ChronoUnit.DAYS.between(LocalDate.of(2026, 1, 1), today).toInt()

        /**
         * mod, unlike %, stays non-negative for days before the base date. For example, day 3
         * gives yi index 9 mod 8 = 1 and ji index 22 mod 8 = 6.
         */
        val yiIndex = (daysSinceBase * 3).mod(yiList.size)
        val jiIndex = (daysSinceBase * 7 + 1).mod(jiList.size)
        /**
         * The score is always 1 to 5, and day 3 gives 3 mod 5 + 1 = 4.
         */
        val score = daysSinceBase.mod(5) + 1

        val summaries = listOf(
            "诸事顺遂，心想事成 🌟",
            "小有波折，但总体向好 ☀️",
            "平平淡淡才是真 🍃",
            "机会藏在细节里 🔍",
            "好运正在路上 ✨"
        )

        return Fortune(
            yi = yiList[yiIndex].first,
            yiDesc = yiList[yiIndex].second,
            ji = jiList[jiIndex].first,
            jiDesc = jiList[jiIndex].second,
            score = score,
            summary = summaries[daysSinceBase.mod(summaries.size)]
        )
    }
}
