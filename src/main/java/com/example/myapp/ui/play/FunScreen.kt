/*
 * Shows two playful tools on one scrolling page: a suggested recipe and a yes-or-no answer.
 * Everything it displays comes from FunViewModel's uiState. Its two buttons only call
 * refreshRecipe and decide, so every new value arrives back through that state. Each button is
 * disabled and shows a spinner while its own loading flag is set, which keeps a second request
 * from starting before the first finishes. The two tools load independently of each other.
 */
package com.example.myapp.ui.play

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.orangeContainer
import com.example.myapp.ui.theme.teal
import com.example.myapp.ui.theme.textSecondary

/**
 * The default viewModel() reuses the instance held by the current ViewModelStoreOwner, so the
 * state survives recomposition and configuration changes. A caller may pass another instance.
 */
@Composable
fun FunScreen(viewModel: FunViewModel = viewModel()) {
    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below started and
    // resumes with the latest state, so a screen in the background does no work for updates.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // verticalScroll comes before padding, so the padding lies inside the scrolled content and
    // scrolls with it rather than framing a fixed viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = "🎲 好玩",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )

        // ── What to cook ────────────────────────────────────────────────────────
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = orangeContainer)
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(
                    text = "今天吃什么",
                    style = MaterialTheme.typography.labelLarge,
                    color = textSecondary
                )
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(state.recipe.emoji, style = MaterialTheme.typography.displaySmall)
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = state.recipe.name,
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold
                    )
                }

                Spacer(Modifier.height(16.dp))
                Text("食材", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                // Ingredients appear one per line, exactly as given, with no numbering.
                state.recipe.ingredients.forEach { ingredient ->
                    Text(ingredient, style = MaterialTheme.typography.bodyMedium)
                }

                Spacer(Modifier.height(16.dp))
                Text("步骤", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                // Steps are numbered by position; RecipeMapper has already removed any markers.
                state.recipe.steps.forEachIndexed { index, step ->
                    Row(modifier = Modifier.padding(vertical = 2.dp)) {
                        // The fixed 24 dp number column makes every step's text start at the same
                        // indent.
                        Text(
                            text = "${index + 1}.",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Bold,
                            color = orange,
                            modifier = Modifier.width(24.dp)
                        )
                        Text(step, style = MaterialTheme.typography.bodyMedium)
                    }
                }

                Spacer(Modifier.height(16.dp))
                // The button is disabled while isRecipeLoading is set, so refreshRecipe is not
                // called again until the current load ends.
                Button(
                    onClick = { viewModel.refreshRecipe() },
                    enabled = !state.isRecipeLoading,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = orange)
                ) {
                    if (state.isRecipeLoading) {
                        // The white spinner replaces the label inside the button, so the button
                        // keeps its place and size while loading.
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // The label shows whenever no recipe load is running, including before the
                        // first one.
                        Text("换一个", fontWeight = FontWeight.Bold)
                    }
                }
            }
        }

        // ── Yes or no ───────────────────────────────────────────────────────────
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            // Centering applies to the emoji, the answer and the button alike.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "纠结的时候，问问看",
                    style = MaterialTheme.typography.labelLarge,
                    color = textSecondary
                )
                // This spacer stays even when there is no decision, keeping a gap between the
                // prompt and the button.
                Spacer(Modifier.height(12.dp))
                // No answer is shown until the first decision arrives.
                state.decision?.let { decision ->
                    Text(decision.emoji, style = MaterialTheme.typography.displayMedium)
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = decision.answer,
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(12.dp))
                }
                // Works like the recipe button: decide cannot be called again while
                // isDecisionLoading is set.
                Button(
                    onClick = { viewModel.decide() },
                    enabled = !state.isDecisionLoading,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = teal)
                ) {
                    // The spinner takes the label's place only while a decision is loading,
                    // matching the recipe button.
                    if (state.isDecisionLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text("帮我决定", fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
