/*
 * Declares a suspending GET on the base URL's "api" path.
 */
package com.example.myapp.data.api

import retrofit2.http.GET

interface YesNoApi {
    @GET("api")
    suspend fun decide(): YesNoResponse
}
