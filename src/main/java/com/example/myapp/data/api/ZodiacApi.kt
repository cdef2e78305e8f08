/*
 * Retrofit interface that fetches a sign's fortune as a JuheZodiacResponse.
 */
package com.example.myapp.data.api

import retrofit2.http.GET
import retrofit2.http.Query

interface ZodiacApi {
    /**
     * Callers that omit the type argument send "today".
     */
    @GET("constellation/getAll")
    suspend fun getFortune(
        @Query("key") apiKey: String,
        @Query("consName") signName: String,
        @Query("type") type: String = "today"
    ): JuheZodiacResponse
}
