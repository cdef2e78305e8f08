/*
 * Serializable yes/no reply; fields absent from the JSON decode as empty strings or false.
 */
package com.example.myapp.data.api

import kotlinx.serialization.Serializable

@Serializable
data class YesNoResponse(
    val answer: String = "",
    val forced: Boolean = false,
    val image: String = ""
)
