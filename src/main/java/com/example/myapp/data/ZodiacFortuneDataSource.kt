/*
 * Builds a repeatable daily fortune for one sign from a single integer index, derived from the day
 * count since a fixed base date plus an offset for that sign. That index picks each star rating
 * and each text by modular arithmetic, with a different small shift for each field. No state is
 * kept between calls, so any caller gets the same result for the same sign and date.
 */
package com.example.myapp.data

import java.time.LocalDate
import java.time.temporal.ChronoUnit

object ZodiacFortuneDataSource {

    // 基于基准日期的伪随机，保证同一星座同一天结果稳定
    fun getFortune(sign: ZodiacSign, date: LocalDate = LocalDate.now()): ZodiacFortune {
        val base = LocalDate.of(2026, 1, 1)
        // Each sign is shifted by seven days, so TAURUS (ordinal 1) on 2026-01-03 gets 2 + 7 = 9;
        // that gives overall 9 mod 5 + 1 = 5 and overall text index 9 mod 8 = 1.
        val idx = ChronoUnit.DAYS.between(base, date).toInt() + sign.ordinal * 7

        // The four text lists each hold eight entries, while stars cycle every five days, so the
        // same text can come with different star ratings on different days.
        val overalls = listOf(
            "诸事顺遂，今天是个好日子",
            "运势平稳，保持平常心",
            "小有波折，但总体向好",
            "能量满满，适合开启新计划",
            "低调行事，厚积薄发",
            "好运相伴，把握机会",
            "适合反思和调整的一天",
            "贵人运旺，多与人交流"
        )

        val loves = listOf(
            "桃花运不错，单身者有望邂逅",
            "感情稳定，适合一起规划未来",
            "今天适合表达心意，别犹豫",
            "给对方一点空间，距离产生美",
            "甜蜜的一天，适合约会",
            "与其期待别人，不如先爱自己",
            "旧人可能突然出现，冷静对待",
            "沟通是关键，把话说开"
        )

        val works = listOf(
            "效率很高，适合处理积压任务",
            "新想法得到认可，大胆提出",
            "注意细节，小错误可能带来麻烦",
            "团队合作顺畅，事半功倍",
            "今天适合学习新技能",
            "避免与同事争执，以和为贵",
            "按部就班就好，不必太拼",
            "灵感迸发，创意类工作特别顺"
        )

        val wealths = listOf(
            "财运平稳，适合做预算规划",
            "有机会收到意外之财",
            "理性消费，别冲动下单",
            "投资需谨慎，多看少动",
            "正财运不错，努力就有回报",
            "适合整理财务，做长远打算",
            "小有进账，可以犒劳自己",
            "开源节流，积少成多"
        )

        // Fifteen colours are read at idx + 4; the lucky number adds the ordinal a second time, so
        // it moves by eight per sign.
        val luckyColors = listOf(
            "暖橙", "天蓝", "草绿", "淡紫", "米白",
            "浅粉", "鹅黄", "雾灰", "珊瑚", "薄荷绿",
            "杏色", "水蓝", "豆沙", "奶白", "姜黄"
        )

        // mod, unlike %, never returns a negative value, so indexes stay valid before the base
        // date. Stars are always 1 to 5, and the lucky number is 1 to 99. With idx 2, overall
        // is 3 and love is 4.
        return ZodiacFortune(
            sign = sign,
            overall = idx.mod(5) + 1,
            overallText = overalls[idx.mod(overalls.size)],
            love = (idx + 1).mod(5) + 1,
            loveText = loves[(idx + 1).mod(loves.size)],
            work = (idx + 2).mod(5) + 1,
            workText = works[(idx + 2).mod(works.size)],
            wealth = (idx + 3).mod(5) + 1,
            wealthText = wealths[(idx + 3).mod(wealths.size)],
            luckyColor = luckyColors[(idx + 4).mod(luckyColors.size)],
            luckyNumber = (idx + sign.ordinal).mod(99) + 1
        )
    }
}
