/*
 * Lets the user pick a sign from a modal sheet. The sheet reports the choice and animates itself
 * closed, but it only asks the caller to dismiss it, so the caller decides when to stop showing
 * it. A tap runs onSelect, hides the sheet in a coroutine, and calls onDismiss only once that
 * animation has left the sheet hidden.
 */
package com.example.myapp.ui.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.myapp.data.ZodiacSign
import com.example.myapp.ui.theme.textSecondary
import kotlinx.coroutines.launch

/**
 * Bottom sheet listing the twelve signs. A pick is reported through onSelect at once; the sheet
 * then slides away and calls onDismiss, as a swipe or a tap outside does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZodiacPickerSheet(onDismiss: () -> Unit, onSelect: (ZodiacSign) -> Unit) {
    // Skipping the partial state opens the sheet fully, so the whole list appears without a
    // half-open step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
            Text("选择星座", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            // There is one row per ZodiacSign entry, in declaration order.
            ZodiacSign.entries.forEach { sign ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            onSelect(sign)
                            // invokeOnCompletion runs even when the hide is cancelled, so the
                            // visibility check keeps onDismiss from firing while the sheet is
                            // still shown. onSelect has already run in either case.
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) onDismiss()
                            }
                        }
                        .padding(vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(sign.emoji, style = MaterialTheme.typography.titleLarge)
                    Spacer(Modifier.width(12.dp))
                    Text(sign.displayName, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
                    // Shows each sign's range from its start to its end month and day, written as
                    // month 月 day 日 and joined by a dash.
                    Text(
                        "${sign.start.monthValue}月${sign.start.dayOfMonth}日 - ${sign.end.monthValue}月${sign.end.dayOfMonth}日",
                        color = textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
