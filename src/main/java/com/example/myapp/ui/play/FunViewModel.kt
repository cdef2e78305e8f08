/*
 * Keeps one FunUiState in a StateFlow and replaces it with modified copies, so observers receive
 * each change as a new value. Creating the ViewModel starts a recipe refresh. refreshRecipe and
 * decide each set their own loading flag, launch a coroutine in viewModelScope that calls a remote
 * API, and clear the flag when they write the result. If a call fails, they fall back to
 * RecipeDataSource or DecisionDataSource.
 */
package com.example.myapp.ui.play

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.myapp.data.DecisionDataSource
import com.example.myapp.data.Recipe
import com.example.myapp.data.RecipeDataSource
import com.example.myapp.data.api.RecipeMapper
import com.example.myapp.data.api.RetrofitClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FunViewModel : ViewModel() {

    companion object {
        private const val TAG = "FunViewModel"
    }

    private val _uiState = MutableStateFlow(FunUiState())
    val uiState: StateFlow<FunUiState> = _uiState.asStateFlow()

    init {
        refreshRecipe()
    }

    /** 换一个菜：优先请求聚合数据菜谱 API，失败时退回本地菜单。 */
    fun refreshRecipe() {
        // The flag is checked and set before the coroutine launches, so further calls are ignored
        // while a recipe request is still running.
        if (_uiState.value.isRecipeLoading) return
        _uiState.value = _uiState.value.copy(isRecipeLoading = true)

        // The seed is chosen first: its name becomes the API query, and its emoji is passed to the
        // mapper for the result.
        val seed = RecipeDataSource.getRandomSeed()
        viewModelScope.launch {
            val remoteRecipe = fetchRecipe(seed)
            _uiState.value = _uiState.value.copy(
                recipe = remoteRecipe ?: RecipeDataSource.getRandomRecipe(),
                isRecipeLoading = false
            )
        }
    }

    /** 决定建议：优先请求 yesno API，失败时本地随机兜底。 */
    fun decide() {
        if (_uiState.value.isDecisionLoading) return
        _uiState.value = _uiState.value.copy(isDecisionLoading = true)

        viewModelScope.launch {
            val decision = try {
                DecisionDataSource.decideByLevel(RetrofitClient.yesNoApi.decide().answer)
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than handled as an API failure, so a cleared
                // ViewModel stops instead of writing a fallback decision.
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "yesno API failed, using local fallback", e)
                DecisionDataSource.decide()
            }
            _uiState.value = _uiState.value.copy(
                decision = decision,
                isDecisionLoading = false
            )
        }
    }

    private suspend fun fetchRecipe(seed: RecipeDataSource.RecipeSeed): Recipe? = try {
        val response = RetrofitClient.recipeApi.queryRecipe(
            RetrofitClient.API_KEY,
            seed.name
        )
        // A nonzero error_code, a missing result or list, or an empty list all produce null, and
        // refreshRecipe then uses a local recipe.
        if (response.error_code == 0) {
            response.result?.list?.randomOrNull()?.let { apiRecipe ->
                RecipeMapper.map(apiRecipe, seed.emoji)
            }
        } else {
            null
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(TAG, "Recipe API failed, using local fallback", e)
        null
    }
}
