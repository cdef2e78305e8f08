/*
 * Renders a card listing the day's habits with a checkbox each, a done-count header and a progress
 * bar. The composable keeps no state of its own. Which habits are ticked comes only from
 * checkedIds, and taps go back through onToggle, so the caller must update checkedIds for a box to
 * change. With an empty habit list it shows a hint text instead of rows, counter and bar.
 */
package com.example.myapp.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.teal
import com.example.myapp.ui.theme.textSecondary

@Composable
fun HabitProgressCard(
    habits: List<HabitEntity>,
    checkedIds: Set<Long>,
    onToggle: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(16.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically
            ) {
                Text("✅ 今日习惯", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                if (habits.isNotEmpty()) {
                    // The counter reads checked over total, e.g. 3/5. It turns teal only when
                    // checkedIds.size equals habits.size, and stays orange otherwise.
                    Text(
                        "${checkedIds.size}/${habits.size}",
                        style = MaterialTheme.typography.titleMedium,
                        color = if (checkedIds.size == habits.size) teal else orange,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            if (habits.isEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text("去「记录」页添加习惯吧 🌱", style = MaterialTheme.typography.bodyMedium, color = textSecondary)
            } else {
                Spacer(Modifier.height(12.dp))
                // One row per habit, in list order; a row counts as checked when the habit's id is
                // in checkedIds.
                habits.forEach { habit ->
                    val checked = habit.id in checkedIds
                    Row(
                        Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        Arrangement.Start,
                        Alignment.CenterVertically
                    ) {
                        Text(habit.emoji, style = MaterialTheme.typography.titleLarge)
                        Spacer(Modifier.width(8.dp))
                        // weight(1f) gives the name all leftover width, which pushes the checkbox
                        // to the end of the row.
                        Text(habit.name, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
                        // The new value the checkbox passes is ignored, and each tap only reports
                        // the id, so the caller decides the flip.
                        Checkbox(
                            checked = checked,
                            onCheckedChange = { onToggle(habit.id) },
                            colors = CheckboxDefaults.colors(checkedColor = orange)
                        )
                    }
                }
                if (habits.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    // Progress is checkedIds.size over habits.size as a float, e.g. 2 of 5 habits
                    // gives 0.4. Here habits is non-empty, so the divisor is never zero.
                    LinearProgressIndicator(
                        progress = { checkedIds.size.toFloat() / habits.size },
                        modifier = Modifier.fillMaxWidth().height(6.dp),
                        color = orange,
                        trackColor = orange.copy(alpha = 0.15f)
                    )
                }
            }
        }
    }
}
