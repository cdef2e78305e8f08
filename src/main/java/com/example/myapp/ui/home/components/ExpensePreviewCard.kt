/*
 * Renders a card summarizing a month's spending: the total to two decimals, an optional budget bar
 * with a remaining or overspent note, the transaction count and, when non-empty, the top category.
 * It holds no state and draws everything from its parameters. The budget section appears only when
 * monthlyBudget is positive, so the default of 0 hides it.
 */
package com.example.myapp.ui.home.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.teal
import com.example.myapp.ui.theme.textSecondary

@Composable
fun ExpensePreviewCard(
    monthlyExpense: Double,
    transactionCount: Int,
    topCategory: String,
    monthlyBudget: Int = 0,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("💰 本月支出", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "¥%.2f".format(monthlyExpense),
                color = orange,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.headlineLarge
            )

            // Budget progress
            if (monthlyBudget > 0) {
                val budget = monthlyBudget.toDouble()
                // The ratio is clamped to 0..1, so 1200 spent of 1000 gives 1.2 and shows a full
                // bar, while a negative expense shows an empty one. Dividing is safe because this
                // branch only runs for a positive budget.
                val progress = (monthlyExpense / budget).toFloat().coerceIn(0f, 1f)
                // The comparison is strict, so spending exactly the budget counts as within it and
                // shows a remaining amount of 0.
                val overBudget = monthlyExpense > budget

                Spacer(modifier = Modifier.height(10.dp))
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth().height(8.dp),
                    color = when {
                        // This is checked before the 0.8 threshold because an over-budget ratio is
                        // clamped to 1 and would otherwise take the warning color.
                        overBudget -> MaterialTheme.colorScheme.error
                        // For example, 850 of 1000 gives 0.85 and takes this fixed color, while
                        // exactly 0.8 stays teal.
                        progress > 0.8f -> Color(0xFFFFA726)
                        else -> teal
                    },
                    trackColor = MaterialTheme.colorScheme.surfaceVariant
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Both differences are rounded to whole units with %.0f, while the budget itself
                // is interpolated directly as an Int.
                Text(
                    text = if (overBudget) "⚠️ 已超出预算 ¥%.0f".format(monthlyExpense - budget)
                    else "预算 ¥$monthlyBudget，剩余 ¥%.0f".format(budget - monthlyExpense),
                    color = if (overBudget) MaterialTheme.colorScheme.error else textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            Text("共 $transactionCount 笔记录", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
            // An empty category skips this line entirely rather than showing a blank label.
            if (topCategory.isNotEmpty()) {
                Text("最大支出：$topCategory", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
