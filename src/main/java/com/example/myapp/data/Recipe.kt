/*
 * Holds one dish: display name, emoji, ingredient lines and ordered cooking steps.
 */
package com.example.myapp.data

data class Recipe(
    val name: String,
    val emoji: String,
    val ingredients: List<String>,
    val steps: List<String>
)
