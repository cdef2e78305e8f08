/*
 * Renders a scrollable home dashboard from one view-model state flow: a date header, then fortune,
 * habit, expense and quote cards, spaced evenly. User actions go back to the view model as calls,
 * and each new state emission recomposes the cards. The zodiac picker's open flag is local UI
 * state: the fortune card sets it and the sheet's dismiss callback clears it.
 */
package com.example.myapp.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.example.myapp.ui.home.components.ExpensePreviewCard
import com.example.myapp.ui.home.components.FortuneCard
import com.example.myapp.ui.home.components.HabitProgressCard
import com.example.myapp.ui.home.components.QuoteCard
import com.example.myapp.ui.home.components.ZodiacPickerSheet
import com.example.myapp.ui.theme.textSecondary

@Composable
fun HomeScreen(viewModel: HomeViewModel = viewModel()) {
    // Collects only while the lifecycle is at least STARTED, so updates pause while the screen is
    // in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Held with remember rather than in the view model, so it survives recomposition but resets on
    // a configuration change.
    var showZodiacSheet by remember { mutableStateOf(false) }

    // The Unit key runs the load once when this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadData() }

    if (showZodiacSheet) {
        // Choosing a sign does not reset the flag; the sheet stays shown until onDismiss runs.
        ZodiacPickerSheet(
            onDismiss = { showZodiacSheet = false },
            onSelect = { viewModel.selectZodiacSign(it) },
        )
    }

    // Padding comes after verticalScroll, so it sits inside the scrolled content and scrolls with
    // it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Date header
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "今日",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = state.today,
                style = MaterialTheme.typography.bodyMedium,
                color = textSecondary,
            )
        }

        // Fortune Card
        FortuneCard(
            zodiacSign = state.zodiacSign,
            fortune = state.zodiacFortune,
            onChangeClick = { showZodiacSheet = true },
        )

        // Habit Progress
        HabitProgressCard(
            habits = state.habits,
            checkedIds = state.checkedHabitIds,
            onToggle = { viewModel.toggleHabit(it) },
        )

        // Expense Preview
        ExpensePreviewCard(
            monthlyExpense = state.monthlyExpense,
            transactionCount = state.monthlyTransactionCount,
            topCategory = state.topExpenseCategory,
            monthlyBudget = state.monthlyBudget,
        )

        // Quote Card
        QuoteCard(
            quote = state.quote,
            isLoading = state.quoteLoading,
            onRefresh = { viewModel.refreshQuote() },
        )

        // The end gap totals 48dp: a 16dp arrangement gap before this spacer, 16dp of spacer, and
        // 16dp of bottom padding.
        Spacer(Modifier.height(16.dp))
    }
}
