/*
 * Renders one ZodiacFortune as a card. The header shows the sign and a button that reports a
 * change request, followed by the overall score, three scored areas, and the lucky colour and
 * number. FortuneCard lays out the fixed parts and hands each area to FortuneArea. Both turn
 * numeric scores into text through stars, so every score shown has to lie between 0 and 5.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.myapp.data.ZodiacFortune
import com.example.myapp.data.ZodiacSign
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textSecondary

/**
 * Card showing today's fortune for zodiacSign: the overall score, love, work and wealth as 1–5
 * stars with their texts, and the lucky colour and number. The sign is changed only through
 * onChangeClick; the card keeps no state of its own.
 */
@Composable
fun FortuneCard(
    zodiacSign: ZodiacSign,
    fortune: ZodiacFortune,
    onChangeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(16.dp)) {
            // SpaceBetween pushes the sign name to the start of the header row and the change
            // button to its end.
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically
            ) {
                Text(
                    "${zodiacSign.emoji} ${zodiacSign.displayName}",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold
                )
                TextButton(onClick = onChangeClick) {
                    Text("切换星座", color = orange)
                }
            }
            // Each area is merged into one semantics node, so its label, stars and text are read
            // together.
            Column(Modifier.fillMaxWidth().semantics(mergeDescendants = true) {}) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("综合运势", style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.width(8.dp))
                    Text(stars(fortune.overall), color = orange, style = MaterialTheme.typography.titleLarge)
                }
                Text(fortune.overallText, style = MaterialTheme.typography.bodyMedium)
            }
            Spacer(Modifier.height(12.dp))
            // Each area gets its own merged semantics node inside FortuneArea, so a screen reader
            // moves through love, work and wealth one at a time.
            FortuneArea("💕 爱情", fortune.love, fortune.loveText)
            FortuneArea("💼 工作", fortune.work, fortune.workText)
            FortuneArea("💰 财运", fortune.wealth, fortune.wealthText)
            Spacer(Modifier.height(8.dp))
            // The colour and number sit at opposite ends of one row and are shown as the fortune
            // gives them, with no formatting.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                Text("🎨 幸运色：${fortune.luckyColor}", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
                Text("🔢 幸运数字：${fortune.luckyNumber}", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * Lays out one scored area, with the label in a fixed 64 dp column beside the stars and their
 * text. The fixed width keeps the three areas' stars lined up whatever the label length.
 * weight(1f) gives the rest of the row to the text, so long text wraps instead of pushing past the
 * edge.
 */
@Composable
private fun FortuneArea(label: String, score: Int, text: String) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp).semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.Top
    ) {
        Text(label, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.width(64.dp))
        Column(Modifier.weight(1f)) {
            // stars needs a score from 0 to 5, because String.repeat rejects the negative count
            // that any other value would produce.
            Text(stars(score), color = orange, style = MaterialTheme.typography.bodyMedium)
            Text(text, color = textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** Filled stars for the score and hollow ones up to five, e.g. 3 gives "★★★☆☆". */
private fun stars(score: Int): String = "★".repeat(score) + "☆".repeat(5 - score)
