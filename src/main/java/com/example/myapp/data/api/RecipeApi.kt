package com.example.myapp.data.api

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 菜谱查询API接口
 * 使用聚合数据菜谱API
 * 查询地址: https://apis.juhe.cn/fapigx/caipu/query
 */
interface RecipeApi {
    
    /**
     * 根据菜名查询菜谱
     * @param apiKey API密钥
     * @param dishName 菜名
     * @param count 返回数量
     * @param page 页码
     */
    @GET("fapigx/caipu/query")
    suspend fun queryRecipe(
        @Query("key") apiKey: String,
        @Query("word") dishName: String,
        @Query("num") count: Int = 10,
        @Query("page") page: Int = 1
    ): JuheRecipeResponse
}
