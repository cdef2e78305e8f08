/*
 * One page of recipe items; counters default to zero and the list to empty.
 */
package com.example.myapp.data.api

import kotlinx.serialization.Serializable

@Serializable
data class JuheRecipeResult(
    val curpage: Int = 0,
    val allnum: Int = 0,
    val list: List<JuheRecipeItem> = emptyList()
)
