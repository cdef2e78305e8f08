/*
 * Draws a horizontal bar chart of category totals, one row per entry with its name, a bar and the
 * amount. Each bar's length is the entry's absolute total divided by the largest absolute total,
 * so only magnitude counts and the sign is dropped.
 */
package com.example.myapp.ui.record.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.example.myapp.data.local.dao.CategoryExpense
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textSecondary
import kotlin.math.absoluteValue

@Composable
fun CategoryBar(
    categories: List<CategoryExpense>,
    modifier: Modifier = Modifier
) {
    // Largest absolute total, such as 300 for totals of -300 and 150. An empty list or all-zero
    // totals fall back to 1.0, so the division below never divides by zero.
    val maxTotal = categories.maxOfOrNull { it.total.absoluteValue }?.takeIf { it > 0 } ?: 1.0
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Rows keep the list order. A total of 150 against a maximum of 300 gives a ratio of 0.5.
        categories.forEach { cat ->
            val ratio = (cat.total.absoluteValue / maxTotal).toFloat()
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed label width makes every bar start at the same x position.
                Text(
                    text = cat.category,
                    modifier = Modifier.width(48.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The pale track takes all width left after the label and the amount.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(20.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(orange.copy(alpha = 0.15f))
                ) {
                    // Fills the fraction of the track given by the ratio, so the largest category
                    // spans the whole track.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(ratio)
                            .clip(RoundedCornerShape(4.dp))
                            .background(orange)
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Shows the magnitude rounded to whole units, so 149.6 reads "¥150".
                Text(
                    text = "¥%.0f".format(cat.total.absoluteValue),
                    style = MaterialTheme.typography.labelLarge,
                    color = textSecondary,
                    fontFamily = FontFamily.Monospace
                )
            }
        }
    }
}
