/*
 * Shows CountdownViewModel's milestones as cards that count days to or since a target date, and
 * adds new ones through a dialog. The dialog collects a title and a day from a date picker,
 * converts that day to its start in the device zone as epoch millis, and passes both to
 * viewModel.add with a fixed emoji. formatDate turns stored millis back into a day in the same
 * zone, so a picked day reads as that same day on its card. List rows are built through
 * CountdownItemContent and keyed by milestone id, and label and title lambdas come from
 * ComposableSingletonsCountdownScreenKt.
 */
package com.example.myapp.ui.tools.countdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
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
import com.example.myapp.data.local.entity.MilestoneEntity
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textSecondary
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * M and d are unpadded, so single-digit months and days print without a leading zero.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日")

/** Calendar date of stored epoch millis in the device zone, as the view model counts days. */
private fun formatDate(millis: Long): String =
    Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().format(dateFormatter)

@Composable
fun CountdownScreen(viewModel: CountdownViewModel = viewModel()) {
    // Kept as State rather than delegated, because CountdownItemContent reads the days from it.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // Hiding the dialog removes AddCountdownDialog from composition, so its title and date reset
    // on the next opening.
    var showAddDialog by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            Text(
                text = "⏳ 倒数日",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 16.dp)
            )

            // The list is read once per recomposition, and the count, keys and row content below
            // all come from this same snapshot.
            val milestones = state.value.milestones
            val itemContent = CountdownItemContent(milestones, viewModel, state)
            // The bottom padding keeps the last card clear of the add button.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(bottom = 80.dp)
            ) {
                // Keys are milestone ids, so rows keep their identity when milestones are added or
                // deleted. The ids must be unique, because LazyColumn rejects duplicate keys.
                items(
                    count = milestones.size,
                    key = ItemKeyFunction({ (it as MilestoneEntity).id }, milestones),
                    contentType = ItemContentTypeFunction(NullItemContentType, milestones),
                    itemContent = { index -> itemContent(this, index) }
                )
            }
        }

        // The button sits in the outer Box after the Column, so it is drawn over the list at the
        // bottom-right corner.
        FloatingActionButton(
            onClick = { showAddDialog = true },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            containerColor = orange,
            content = ComposableSingletonsCountdownScreenKt.addButtonContent
        )
    }

    if (showAddDialog) {
        // Every milestone added here gets the same calendar emoji. The dialog closes only after a
        // valid entry reaches onConfirm.
        AddCountdownDialog(
            onDismiss = { showAddDialog = false },
            onConfirm = { title, targetDateMillis ->
                viewModel.add(title, "📅", targetDateMillis)
                showAddDialog = false
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddCountdownDialog(onDismiss: () -> Unit, onConfirm: (String, Long) -> Unit) {
    // These values live inside the dialog and start empty each time it opens. targetDateMillis
    // stays null until a day is confirmed in the picker.
    var title by remember { mutableStateOf("") }
    var targetDateMillis by remember { mutableStateOf<Long?>(null) }
    var showDatePicker by remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = ComposableSingletonsCountdownScreenKt.addDialogTitle,
        text = {
            Column {
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    label = ComposableSingletonsCountdownScreenKt.titleFieldLabel,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(12.dp))
                // The field only shows the picked date; a layer on top takes the tap and opens
                // the picker instead of the keyboard.
                Box {
                    // An empty value lets the placeholder show until a date is picked.
                    OutlinedTextField(
                        value = targetDateMillis?.let { formatDate(it) } ?: "",
                        onValueChange = {},
                        readOnly = true,
                        label = ComposableSingletonsCountdownScreenKt.dateFieldLabel,
                        placeholder = ComposableSingletonsCountdownScreenKt.dateFieldPlaceholder,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Declared after the field, this box is drawn on top of it. matchParentSize
                    // makes it cover the field exactly, so any tap on the field opens the picker.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clickable { showDatePicker = true }
                    )
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    // An empty title or no picked date adds nothing and keeps the dialog open.
                    val date = targetDateMillis
                    if (title.isNotBlank() && date != null) onConfirm(title.trim(), date)
                },
                content = ComposableSingletonsCountdownScreenKt.addDialogConfirmLabel
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsCountdownScreenKt.addDialogCancelLabel)
        }
    )

    if (showDatePicker) {
        // The picker starts with no selection. Confirming without picking a day leaves
        // selectedDateMillis null and targetDateMillis unchanged.
        val datePickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        // The picker gives UTC midnight of the chosen day; it is stored as the
                        // start of that day in the device zone, where the days are counted.
                        datePickerState.selectedDateMillis?.let {
                            // The day is read in UTC, then re-anchored to local midnight. In a
                            // zone five hours behind UTC, the picker's UTC midnight would be 19:00
                            // of the previous local day, and formatDate would show the wrong day.
                            targetDateMillis = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        }
                        showDatePicker = false
                    },
                    content = ComposableSingletonsCountdownScreenKt.datePickerConfirmLabel
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showDatePicker = false },
                    content = ComposableSingletonsCountdownScreenKt.datePickerCancelLabel
                )
            }
        ) {
            DatePicker(state = datePickerState)
        }
    }
}

/**
 * The caller computes days. The card only picks its wording and colour from the sign.
 */
@Composable
fun CountdownCard(item: MilestoneEntity, days: Long, onDelete: () -> Unit) {
    // A positive count shows days remaining, zero shows the "today" text, and a negative count is
    // shown as its absolute value, so -4 reads as four days past.
    val daysText = when {
        days > 0 -> "还有 $days 天"
        days == 0L -> "就是今天"
        else -> "已过 ${-days} 天"
    }
    // Past dates fade to the secondary colour; today and future ones stand out in orange.
    val daysColor = if (days >= 0) orange else textSecondary

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(item.emoji, style = MaterialTheme.typography.headlineMedium)
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(item.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(formatDate(item.targetDate), style = MaterialTheme.typography.bodySmall, color = textSecondary)
            }
            // The badge background is the text colour at 10% alpha, so the badge tints orange or
            // grey together with its text.
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = daysColor.copy(alpha = 0.1f)
            ) {
                Text(
                    text = daysText,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = daysColor,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
            // The card does no deleting itself; it only reports the tap through onDelete.
            IconButton(onClick = onDelete) {
                Icon(Icons.Filled.Delete, contentDescription = "删除", tint = textSecondary)
            }
        }
    }
}
