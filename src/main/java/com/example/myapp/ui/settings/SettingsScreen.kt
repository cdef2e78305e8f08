/*
 * Builds the settings list from SettingsViewModel.uiState and sends each edit straight to a view
 * model setter. Theme chips, number fields, switches and the reminder time all display values read
 * back from that state, so what they show changes only after the view model publishes the new
 * value. Backup export and import go through system document pickers that hand the chosen Uri to
 * the view model. The view model's result message then appears once as a toast. The habit reminder
 * time is edited in a dialog that writes only on confirm.
 */
package com.example.myapp.ui.settings

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.myapp.ui.theme.ThemeMode
import com.example.myapp.ui.theme.orange
import java.time.LocalDate

/**
 * The list order sets the chip order. Pairing each label with its mode lets a chip be selected
 * exactly when its mode equals state.themeMode.
 */
private val themeLabels = listOf(ThemeMode.System to "跟随系统", ThemeMode.Light to "浅色", ThemeMode.Dark to "深色")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(viewModel: SettingsViewModel = viewModel()) {
    // collectAsStateWithLifecycle pauses collection while the screen is below STARTED and resumes
    // with the latest uiState when it returns.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Plain remember: the open picker survives recomposition but closes on a configuration change.
    var showTimePicker by remember { mutableStateOf(false) }

    // Storage Access Framework: the user picks where the backup is written and which file is read.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        uri?.let { viewModel.exportData(it) }
    }
    // OpenDocument takes a MIME-type array. Backing out of the picker yields a null Uri, which the
    // let skips, so nothing is imported.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { viewModel.importData(it) }
    }

    // Each backup result is shown once, then cleared so it does not come back on recomposition.
    LaunchedEffect(state.backupMessage) {
        // The effect restarts whenever backupMessage changes. Clearing it to null restarts it once
        // more, and the let then has nothing to show, so each message toasts only once.
        state.backupMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearBackupMessage()
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Section titles and button labels are passed as stored composable lambdas rather than
        // written inline.
        item(content = settingsTitle)

        item(content = appearanceSectionTitle)
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Destructures each (mode, label) pair. A click only asks the view model to change
                // the mode, and the highlight moves once state.themeMode follows.
                themeLabels.forEach { (mode, label) ->
                    FilterChip(
                        selected = state.themeMode == mode,
                        onClick = { viewModel.setThemeMode(mode) },
                        label = { Text(label) }
                    )
                }
            }
        }

        item(content = waterSectionTitle)
        // min 1 means a goal of 0 is never saved. Typing "0" leaves the stored goal as it was.
        item { NumberField("每日目标（杯）", state.waterGoal, 1, viewModel::setWaterGoal) }

        item(content = pomodoroSectionTitle)
        // Focus and break lengths share the same rule, so neither can be saved as 0 minutes.
        item { NumberField("专注时长（分钟）", state.pomodoroFocusMinutes, 1, viewModel::setPomodoroFocus) }
        item { NumberField("休息时长（分钟）", state.pomodoroBreakMinutes, 1, viewModel::setPomodoroBreak) }

        item(content = dataSectionTitle)
        // 0 means no budget, which hides the budget bar on the home screen.
        item { NumberField("每月预算（元，0 为不设）", state.monthlyBudget, 0, viewModel::setMonthlyBudget) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The suggested file name carries today's ISO date from LocalDate.now(). The user
                // can still rename it in the picker.
                OutlinedButton(onClick = { exportLauncher.launch("liubai-backup-${LocalDate.now()}.json") }, content = exportButtonLabel)
                // The filter limits the picker to application/json, the same type the export
                // creates.
                OutlinedButton(onClick = { importLauncher.launch(arrayOf("application/json")) }, content = importButtonLabel)
            }
        }

        item(content = notificationSectionTitle)
        // Each switch writes only its own flag through its setter. Any scheduling that follows
        // happens in the view model.
        item { SwitchRow("吃药提醒", state.medicineEnabled, viewModel::setMedicineEnabled) }
        item { SwitchRow("喝水提醒", state.waterEnabled, viewModel::setWaterEnabled) }
        item { SwitchRow("习惯提醒", state.habitEnabled, viewModel::setHabitEnabled) }
        item { SwitchRow("番茄钟提醒", state.pomodoroEnabled, viewModel::setPomodoroEnabled) }
        // The whole row is the tap target for opening the time dialog.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showTimePicker = true }
                    .padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("习惯提醒时间", modifier = Modifier.weight(1f))
                // Zero-padding keeps the display in HH:mm form, e.g. hour 7 and minute 5 show as
                // 07:05.
                Text("%02d:%02d".format(state.habitReminderHour, state.habitReminderMinute), color = orange)
            }
        }
    }

    if (showTimePicker) {
        // The picker state is created only while the dialog is shown. It is dropped when the
        // dialog closes, so each opening starts from the saved time, not from a cancelled edit.
        val timeState = rememberTimePickerState(
            initialHour = state.habitReminderHour,
            initialMinute = state.habitReminderMinute,
            is24Hour = true
        )
        // Dismissing or cancelling only hides the dialog. The view model is updated only in the
        // confirm button.
        AlertDialog(
            onDismissRequest = { showTimePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.setHabitReminderTime(timeState.hour, timeState.minute)
                    showTimePicker = false
                }, content = confirmButtonLabel)
            },
            dismissButton = { TextButton(onClick = { showTimePicker = false }, content = cancelButtonLabel) },
            title = reminderTimeDialogTitle,
            text = { TimePicker(timeState) }
        )
    }
}

/**
 * Whole-number setting. The text is kept here so the field can be cleared while typing; only
 * values from [min] up are saved.
 */
@Composable
private fun NumberField(label: String, value: Int, min: Int, onValueChange: (Int) -> Unit) {
    // Keying remember on value resets the text whenever the saved number changes. While the text
    // is empty or below min, value stays the same, so the user's partial input is kept.
    var text by remember(value) { mutableStateOf(value.toString()) }
    // Non-digits are stripped before saving: typing "12a" keeps "12" and saves 12. Clearing to ""
    // or entering a number too large for Int makes toIntOrNull return null, so nothing is saved.
    // With min 1, "0" is shown but not saved.
    OutlinedTextField(
        value = text,
        onValueChange = { input ->
            text = input.filter { it.isDigit() }
            text.toIntOrNull()?.takeIf { it >= min }?.let(onValueChange)
        },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The whole row toggles, so the label is the switch's accessible name.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f))
        // A null onCheckedChange leaves the switch as display only, so a tap is handled once, by
        // the row's toggleable.
        Switch(checked = checked, onCheckedChange = null)
    }
}
