/*
 * Deserializable recipe reply whose fields default when absent; result stays null unless present.
 */
package com.example.myapp.data.api

import kotlinx.serialization.Serializable

@Serializable
data class JuheRecipeResponse(
    val error_code: Int = -1,
    val reason: String = "",
    val result: JuheRecipeResult? = null
)
