/*
 * Backs a settings screen by holding every setting in one immutable SettingsUiState snapshot,
 * exposed read-only as a StateFlow. The snapshot is filled once at construction from a private
 * SharedPreferences file and from ThemeConfig. After that, each setter first persists its value
 * and then swaps in a copy of the state with that one field changed. Backup export and import run
 * their database and file work on the IO dispatcher and report the outcome through backupMessage,
 * which stays set until clearBackupMessage runs.
 */
package com.example.myapp.ui.settings

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.myapp.MyApp
import com.example.myapp.data.BackupManager
import com.example.myapp.notifications.ReminderScheduler
import com.example.myapp.ui.theme.ThemeConfig
import com.example.myapp.ui.theme.ThemeMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every key this class reads or writes lives in this one file, under the names in the
     * companion object.
     */
    private val prefs = application.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE)

    /**
     * Prefs are read only here, so later writes to the file made outside this class do not reach
     * the state. Defaults apply when a key is absent: all four toggles on, water goal 8, focus 25,
     * break 5, budget 0, and a habit reminder at 20:00.
     */
    private val _uiState = MutableStateFlow(SettingsUiState(
        medicineEnabled = prefs.getBoolean(KEY_MEDICINE, true),
        waterEnabled = prefs.getBoolean(KEY_WATER, true),
        habitEnabled = prefs.getBoolean(KEY_HABIT, true),
        pomodoroEnabled = prefs.getBoolean(KEY_POMODORO, true),
        waterGoal = prefs.getInt(KEY_WATER_GOAL, 8),
        pomodoroFocusMinutes = prefs.getInt(KEY_POMODORO_FOCUS, 25),
        pomodoroBreakMinutes = prefs.getInt(KEY_POMODORO_BREAK, 5),
        themeMode = ThemeConfig.currentMode.value,
        monthlyBudget = prefs.getInt(KEY_MONTHLY_BUDGET, 0),
        habitReminderHour = prefs.getInt(KEY_HABIT_HOUR, 20),
        habitReminderMinute = prefs.getInt(KEY_HABIT_MINUTE, 0)
    ))
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    fun setMedicineEnabled(enabled: Boolean) {
        // apply() persists in the background, and the state is updated without waiting for it. The
        // other setters follow the same order and do no range checks.
        prefs.edit().putBoolean(KEY_MEDICINE, enabled).apply()
        _uiState.value = _uiState.value.copy(medicineEnabled = enabled)
    }

    fun setWaterEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_WATER, enabled).apply()
        _uiState.value = _uiState.value.copy(waterEnabled = enabled)
    }

    fun setHabitEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_HABIT, enabled).apply()
        _uiState.value = _uiState.value.copy(habitEnabled = enabled)
    }

    fun setHabitReminderTime(hour: Int, minute: Int) {
        prefs.edit()
            .putInt(KEY_HABIT_HOUR, hour)
            .putInt(KEY_HABIT_MINUTE, minute)
            .apply()
        _uiState.value = _uiState.value.copy(
            habitReminderHour = hour,
            habitReminderMinute = minute
        )
        // Only this setter calls ReminderScheduler. The hour and minute go through exactly as
        // given, after they are stored.
        rescheduleHabitReminder(hour, minute)
    }

    private fun rescheduleHabitReminder(hour: Int, minute: Int) {
        ReminderScheduler.scheduleHabit(getApplication<MyApp>(), hour, minute)
    }

    fun setPomodoroEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_POMODORO, enabled).apply()
        _uiState.value = _uiState.value.copy(pomodoroEnabled = enabled)
    }

    fun setWaterGoal(goal: Int) {
        prefs.edit().putInt(KEY_WATER_GOAL, goal).apply()
        _uiState.value = _uiState.value.copy(waterGoal = goal)
    }

    fun setPomodoroFocus(minutes: Int) {
        prefs.edit().putInt(KEY_POMODORO_FOCUS, minutes).apply()
        _uiState.value = _uiState.value.copy(pomodoroFocusMinutes = minutes)
    }

    fun setPomodoroBreak(minutes: Int) {
        prefs.edit().putInt(KEY_POMODORO_BREAK, minutes).apply()
        _uiState.value = _uiState.value.copy(pomodoroBreakMinutes = minutes)
    }

    fun setMonthlyBudget(budget: Int) {
        prefs.edit().putInt(KEY_MONTHLY_BUDGET, budget).apply()
        _uiState.value = _uiState.value.copy(monthlyBudget = budget)
    }

    fun setThemeMode(mode: ThemeMode) {
        // The theme is not written to prefs here; ThemeConfig.setMode handles persisting it, and
        // the initial value comes from ThemeConfig.currentMode.
        ThemeConfig.setMode(getApplication(), mode)
        _uiState.value = _uiState.value.copy(themeMode = mode)
    }

    fun exportData(uri: Uri) {
        viewModelScope.launch {
            val db = (getApplication<MyApp>()).database
            // Export builds the JSON and writes the file off the main thread.
            val json = withContext(Dispatchers.IO) { BackupManager.export(db) }
            val success = withContext(Dispatchers.IO) { BackupManager.writeToFile(getApplication(), uri, json) }
            _uiState.value = _uiState.value.copy(
                backupMessage = if (success) "✅ 导出成功" else "❌ 导出失败"
            )
        }
    }

    fun importData(uri: Uri) {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) { BackupManager.readFromFile(getApplication(), uri) }
            // A null result is treated as an unreadable file, so restore is skipped and the
            // database stays untouched.
            if (data == null) {
                _uiState.value = _uiState.value.copy(backupMessage = "❌ 文件格式无效")
                return@launch
            }
            val db = (getApplication<MyApp>()).database
            withContext(Dispatchers.IO) { BackupManager.restore(db, data) }
            val total = data.transactions.size + data.habits.size + data.todos.size
            _uiState.value = _uiState.value.copy(
                backupMessage = "✅ 导入成功（$total 条记录）"
            )
        }
    }

    fun clearBackupMessage() {
        // Every setter copies the whole state, so a backup message survives later updates until
        // this method resets it to null.
        _uiState.value = _uiState.value.copy(backupMessage = null)
    }

    /**
     * These names are the stored entry names. Renaming one leaves values already saved under the
     * old name unread, so the default takes over.
     */
    companion object {
        const val KEY_MEDICINE = "notify_medicine"
        const val KEY_WATER = "notify_water"
        const val KEY_HABIT = "notify_habit"
        const val KEY_POMODORO = "notify_pomodoro"
        const val KEY_WATER_GOAL = "water_goal"
        const val KEY_POMODORO_FOCUS = "pomodoro_focus"
        const val KEY_POMODORO_BREAK = "pomodoro_break"
        const val KEY_MONTHLY_BUDGET = "monthly_budget"
        const val KEY_HABIT_HOUR = "habit_reminder_hour"
        const val KEY_HABIT_MINUTE = "habit_reminder_minute"
    }
}
