/*
 * Stateless card for one quote: the caller owns the quote and the loading flag and receives
 * refresh taps through onRefresh. The header swaps between a refresh button and a spinner based on
 * isLoading. The quote text and author below stay on screen unchanged during a refresh, since the
 * card only shows what it is given.
 */
package com.example.myapp.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.myapp.data.QuoteDataSource
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textSecondary

/**
 * Card showing the quote and its author. While isLoading the refresh button gives way to a
 * progress indicator, so a refresh cannot be started twice.
 */
@Composable
fun QuoteCard(
    quote: QuoteDataSource.Quote,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(16.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically
            ) {
                Text("📖 每日一句", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                if (isLoading) {
                    // The 48 dp box takes the place of the IconButton's touch-target size, so the
                    // header row keeps its height when the spinner replaces the button.
                    Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(Modifier.size(20.dp), color = orange, strokeWidth = 2.dp)
                    }
                } else {
                    IconButton(onClick = onRefresh) {
                        // The description gives this icon-only button a spoken label for screen
                        // readers.
                        Icon(Icons.Filled.Refresh, contentDescription = "换一句", tint = orange)
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            Text(quote.text, style = MaterialTheme.typography.bodyLarge)
            Spacer(Modifier.height(8.dp))
            // Filling the width is what lets TextAlign.End push the author line to the right edge.
            // The dash prefix is added here, so author should be the bare name.
            Text(
                "—— ${quote.author}",
                color = textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.End,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
