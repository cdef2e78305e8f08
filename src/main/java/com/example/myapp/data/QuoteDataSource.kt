/*
 * Supplies quotes with their authors from a fixed list of twenty pairs. getTodayQuote() returns
 * one tied to the current local date, and getRandomQuote() returns one chosen at random. The daily
 * pick moves forward one entry per day from the base date and wraps at the end of the list, so
 * each quote comes back every twenty days.
 */
package com.example.myapp.data

import java.time.LocalDate
import java.time.temporal.ChronoUnit

object QuoteDataSource {

    data class Quote(val text: String, val author: String)

    private val quotes = listOf(
        "学而不思则罔，思而不学则殆。" to "孔子",
        "千里之行，始于足下。" to "老子",
        "己所不欲，勿施于人。" to "孔子",
        "知之为知之，不知为不知，是知也。" to "孔子",
        "不积跬步，无以至千里。" to "荀子",
        "生活不止眼前的苟且，还有诗和远方。" to "高晓松",
        "世界以痛吻我，要我报之以歌。" to "泰戈尔",
        "天空没有翅膀的痕迹，但我已飞过。" to "泰戈尔",
        "今天会很残酷，明天会更残酷，后天会很美好。" to "马云",
        "Stay hungry, stay foolish." to "Steve Jobs",
        "人生如逆旅，我亦是行人。" to "苏轼",
        "山重水复疑无路，柳暗花明又一村。" to "陆游",
        "不以物喜，不以己悲。" to "范仲淹",
        "路漫漫其修远兮，吾将上下而求索。" to "屈原",
        "天生我材必有用，千金散尽还复来。" to "李白",
        "活在当下，及时行乐。" to "贺拉斯",
        "做你自己，说出你的感受。因为那些介意的人并不重要，而那些重要的人并不会介意。" to "Dr. Seuss",
        "人生的意义不在于拿一手好牌，而在于打好一手烂牌。" to "佚名",
        "你有多努力，就有多特殊。" to "佚名",
        "种一棵树最好的时间是十年前，其次是现在。" to "佚名"
    )

    fun getTodayQuote(): Quote {
        val today = LocalDate.now()
        val daysSinceBase = ChronoUnit.DAYS.between(LocalDate.of(2026, 1, 1), today).toInt()
        /**
         * mod keeps the index within 0 to 19, even for dates before the base date. For example,
         * day 25 maps to index 5, and day -1 maps to index 19.
         */
        val index = daysSinceBase.mod(quotes.size)
        return Quote(quotes[index].first, quotes[index].second)
    }

    fun getRandomQuote(): Quote {
        val q = quotes.random()
        return Quote(q.first, q.second)
    }
}
