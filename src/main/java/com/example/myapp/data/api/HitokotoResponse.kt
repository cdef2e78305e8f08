package com.example.myapp.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 一言 API 响应数据模型
 */
@Serializable
data class HitokotoResponse(
    val hitokoto: String,
    val from: String? = null,
    @SerialName("from_who") val fromWho: String? = null,
    val type: String? = null
)
