/*
 * Keeps medicine reminder times in SharedPreferences and a StateFlow, and schedules one
 * WorkManager periodic job per time. addTime and removeTime both go through save, which writes the
 * prefs and then publishes the list. Each then enqueues or cancels the unique work named from the
 * same "HH:mm" string, which ties a stored time to its job.
 */
package com.example.myapp.ui.tools.medicine

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.example.myapp.notifications.MedicineReminderWorker
import com.example.myapp.notifications.ReminderScheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MedicineViewModel(application: Application) : AndroidViewModel(application) {

    private val prefs = application.getSharedPreferences("medicine_prefs", Context.MODE_PRIVATE)
    private val workManager = WorkManager.getInstance(application)

    /** Reminder times as "HH:mm", sorted, so string order is time order. */
    private val _times = MutableStateFlow(prefs.getStringSet(KEY_TIMES, emptySet())!!.sorted())
    val times: StateFlow<List<String>> = _times.asStateFlow()

    fun addTime(hour: Int, minute: Int) {
        // Zero-padding makes string order match time order, e.g. 8:05 becomes "08:05", which sorts
        // before "10:00".
        val time = "%02d:%02d".format(hour, minute)
        // distinct() keeps a re-added time from appearing twice in the list.
        save((_times.value + time).distinct().sorted())
        // Repeats every 24 hours from the next occurrence of the time; UPDATE keeps one work per
        // time when the same time is added again.
        val request = PeriodicWorkRequestBuilder<MedicineReminderWorker>(24, TimeUnit.HOURS)
            .setInitialDelay(ReminderScheduler.delayUntil(hour, minute), TimeUnit.MILLISECONDS)
            .setInputData(workDataOf(MedicineReminderWorker.KEY_TIME to time))
            .build()
        workManager.enqueueUniquePeriodicWork(
            MedicineReminderWorker.workName(time),
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }

    fun removeTime(time: String) {
        save(_times.value - time)
        workManager.cancelUniqueWork(MedicineReminderWorker.workName(time))
    }

    private fun save(times: List<String>) {
        // A string set keeps no order, which is why the list is sorted again when loaded. apply()
        // writes in the background, while the flow updates at once.
        prefs.edit().putStringSet(KEY_TIMES, times.toSet()).apply()
        _times.value = times
    }

    companion object {
        private const val KEY_TIMES = "medicine_times"
    }
}
