/*
 * Holds the play screen's state as one immutable value: a recipe, which defaults to a random local
 * one, an optional decision, and a loading flag for each.
 */
package com.example.myapp.ui.play

import com.example.myapp.data.DecisionDataSource
import com.example.myapp.data.Recipe
import com.example.myapp.data.RecipeDataSource

data class FunUiState(
    val recipe: Recipe = RecipeDataSource.getRandomRecipe(),
    val isRecipeLoading: Boolean = false,
    val decision: DecisionDataSource.Decision? = null,
    val isDecisionLoading: Boolean = false
)
