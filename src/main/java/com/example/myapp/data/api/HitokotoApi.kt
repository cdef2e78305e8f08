/*
 * Retrofit interface that fetches one HitokotoResponse from the base URL.
 */
package com.example.myapp.data.api

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 一言 API 接口
 */
interface HitokotoApi {

    /**
     * A null type omits the c query parameter.
     */
    @GET(".")
    suspend fun getHitokoto(
        @Query("c") type: String? = null
    ): HitokotoResponse
}
