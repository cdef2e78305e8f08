/*
 * Shows one transaction as a single row: a category emoji, the category with an optional note, and
 * a signed, coloured amount above its time of day. Every value comes from the given
 * TransactionEntity; categoryEmoji picks the icon.
 */
package com.example.myapp.ui.record.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.myapp.data.local.entity.TransactionEntity
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.teal
import com.example.myapp.ui.theme.textSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun TransactionRow(
    transaction: TransactionEntity,
    modifier: Modifier = Modifier
) {
    // Reads date as epoch milliseconds and keeps only the 24-hour time in the default locale and
    // time zone, so the day is not shown.
    val timeStr = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(transaction.date))
    // Zero counts as not income, so it is shown in orange with no plus sign.
    val isIncome = transaction.amount > 0
    val amountColor = if (isIncome) teal else orange
    // Negative amounts get no prefix because the format already writes their minus sign.
    val sign = if (isIncome) "+" else ""

    // The middle column's weight takes the leftover width, pushing the amount column to the right
    // edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // emoji icon
        val emoji = categoryEmoji(transaction.category)
        Text(emoji, style = MaterialTheme.typography.titleMedium)

        Spacer(Modifier.width(10.dp))

        // category + note
        Column(modifier = Modifier.weight(1f)) {
            Text(
                transaction.category,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Medium
            )
            // A null or blank note is skipped, leaving only the category line.
            if (!transaction.note.isNullOrBlank()) {
                Text(
                    transaction.note,
                    style = MaterialTheme.typography.bodyMedium,
                    color = textSecondary
                )
            }
        }

        // amount + time
        Column(horizontalAlignment = Alignment.End) {
            // For example, 12.5 becomes "+¥12.50" and -30 becomes "¥-30.00".
            Text(
                text = "${sign}¥%.2f".format(transaction.amount),
                style = MaterialTheme.typography.titleMedium,
                fontFamily = FontFamily.Monospace,
                color = amountColor
            )
            Text(
                timeStr,
                style = MaterialTheme.typography.labelMedium,
                color = textSecondary
            )
        }
    }
}

/**
 * Matching is exact, and any other category gets the pin emoji.
 */
private fun categoryEmoji(category: String): String = when (category) {
    "餐饮" -> "🍜"
    "交通" -> "🚌"
    "住房" -> "🏠"
    "购物" -> "🛒"
    "工资" -> "💰"
    "医疗" -> "💊"
    "娱乐" -> "🎮"
    "教育" -> "📚"
    else -> "📌"
}
