/*
 * Pairs a ZodiacSign with four scored areas, each with its own text, plus a lucky color and
 * number.
 */
package com.example.myapp.data

data class ZodiacFortune(
    val sign: ZodiacSign,
    val overall: Int,
    val overallText: String,
    val love: Int,
    val loveText: String,
    val work: Int,
    val workText: String,
    val wealth: Int,
    val wealthText: String,
    val luckyColor: String,
    val luckyNumber: Int
)
