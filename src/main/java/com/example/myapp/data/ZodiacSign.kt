/*
 * Maps calendar dates to zodiac signs using inclusive month-day ranges that ignore the year.
 */
package com.example.myapp.data

import java.time.LocalDate
import java.time.MonthDay

enum class ZodiacSign(
    val emoji: String,
    val displayName: String,
    val start: MonthDay,
    val end: MonthDay
) {
    ARIES("♈", "白羊座", MonthDay.of(3, 21), MonthDay.of(4, 19)),
    TAURUS("♉", "金牛座", MonthDay.of(4, 20), MonthDay.of(5, 20)),
    GEMINI("♊", "双子座", MonthDay.of(5, 21), MonthDay.of(6, 21)),
    CANCER("♋", "巨蟹座", MonthDay.of(6, 22), MonthDay.of(7, 22)),
    LEO("♌", "狮子座", MonthDay.of(7, 23), MonthDay.of(8, 22)),
    VIRGO("♍", "处女座", MonthDay.of(8, 23), MonthDay.of(9, 22)),
    LIBRA("♎", "天秤座", MonthDay.of(9, 23), MonthDay.of(10, 23)),
    SCORPIO("♏", "天蝎座", MonthDay.of(10, 24), MonthDay.of(11, 22)),
    SAGITTARIUS("♐", "射手座", MonthDay.of(11, 23), MonthDay.of(12, 21)),
    /**
     * Its start is later than its end, so fromDate handles it in the wrap-around branch.
     */
    CAPRICORN("♑", "摩羯座", MonthDay.of(12, 22), MonthDay.of(1, 19)),
    AQUARIUS("♒", "水瓶座", MonthDay.of(1, 20), MonthDay.of(2, 18)),
    PISCES("♓", "双鱼座", MonthDay.of(2, 19), MonthDay.of(3, 20));

    companion object {
        /**
         * Checks the entries in declaration order and returns the first match. The twelve ranges
         * cover every month-day, and 2/29 falls in PISCES.
         */
        fun fromDate(date: LocalDate): ZodiacSign {
            val md = MonthDay.from(date)
            return entries.find { sign ->
                if (sign.start <= sign.end) {
                    // Both bounds are inclusive, so 4/19 is ARIES and 4/20 is TAURUS.
                    md >= sign.start && md <= sign.end
                } else {
                    // 处理跨年的摩羯座 (12/22 - 1/19)
                    !(md < sign.start && md > sign.end)
                }
            } ?: CAPRICORN
        }
    }
}
