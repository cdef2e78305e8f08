/*
 * Holds one zodiac sign's fortune reading as a serializable data record, with the lucky colour and
 * number and a text for each life area.
 */
package com.example.myapp.data.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that lacks any key; a
 * missing number becomes 0.
 */
@Serializable
data class ZodiacResult(
    val name: String = "",           // 星座名
    val datetime: String = "",       // 日期时间
    val all: String = "",            // 综合指数
    val color: String = "",          // 幸运色
    val number: Int = 0,             // 幸运数字
    val QFriend: String = "",        // 速配星座
    val summary: String = "",        // 运势概述
    val health: String = "",         // 健康运势
    val love: String = "",           // 爱情运势
    val money: String = "",          // 财运运势
    val work: String = ""            // 工作运势
)
