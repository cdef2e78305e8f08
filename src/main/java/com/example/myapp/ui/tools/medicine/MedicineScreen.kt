/*
 * Lists the daily medicine reminder times from MedicineViewModel.times and lets the user add one
 * with a 24-hour time picker or delete one from its card. The screen keeps only the dialog flag.
 * Adds and removes go to the view model, and the list redraws when the view model publishes its
 * new sorted list.
 */
package com.example.myapp.ui.tools.medicine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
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
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textSecondary

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MedicineScreen(model: MedicineViewModel = viewModel()) {
    // Each element is an "HH:mm" string, already sorted by the view model, so cards appear in time
    // order.
    val times by model.times.collectAsStateWithLifecycle()
    var showPicker by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("💊 吃药提醒", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)

        // Each time is one daily reminder; deleting it also cancels its work.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The time string itself is the key. The view model's list has no repeats, so keys
            // stay unique and a deleted card's row goes away with it.
            items(times, key = { it }) { time ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) pushes the delete button to the row's end whatever the time's
                        // width.
                        Text("⏰ $time", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                        IconButton(onClick = { model.removeTime(time) }) {
                            // Putting the time in the description gives each delete button a
                            // distinct name for screen readers.
                            Icon(Icons.Filled.Delete, contentDescription = "删除 $time", tint = textSecondary)
                        }
                    }
                }
            }
        }

        Button(
            onClick = { showPicker = true },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = orange)
        ) {
            Text("添加提醒时间")
        }
    }

    // The picker state is created only while the dialog is shown, so each opening starts fresh
    // rather than from the last pick.
    if (showPicker) {
        val state = rememberTimePickerState(is24Hour = true)
        // Only confirm adds a time. Dismissing or cancelling just hides the dialog.
        AlertDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    model.addTime(state.hour, state.minute)
                    showPicker = false
                }) { Text("确定") }
            },
            dismissButton = { TextButton(onClick = { showPicker = false }) { Text("取消") } },
            title = { Text("选择吃药时间") },
            text = { TimePicker(state) }
        )
    }
}
