package com.example.myapp.data.api

import kotlinx.serialization.Serializable

/**
 * 菜品信息实体类
 */
@Serializable
data class JuheRecipeItem(
    val id: Int = 0,
    val type_id: Int = 0,
    val type_name: String = "",      // 分类名（如：家常菜）
    val cp_name: String = "",        // 菜品名（如：土豆炖猪排骨）
    val zuofa:String="",             // 做法
    val texing:String="",            // 特性
    val tishi:String = "",           // 提示
    val tiaoliao: String = "",       // 调料
    val yuanliao:String= ""          // 原料
)
