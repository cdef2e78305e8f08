package com.example.myapp.data.api

import kotlinx.serialization.Serializable

/**
 * 聚合数据星座运势API响应
 */
@Serializable
data class JuheZodiacResponse(
    val resultcode: String = "",
    val reason: String = "",
    val result: ZodiacResult? = null,
    val error_code: Int = 0
)
