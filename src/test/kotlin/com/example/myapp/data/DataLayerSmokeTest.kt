package com.example.myapp.data

import androidx.test.core.app.ApplicationProvider
import com.example.myapp.MyApp
import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.data.local.entity.HabitLogEntity
import com.example.myapp.data.local.entity.MilestoneEntity
import com.example.myapp.data.local.entity.PeriodRecordEntity
import com.example.myapp.data.local.entity.PomodoroSessionEntity
import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.data.local.entity.TransactionEntity
import com.example.myapp.data.local.entity.WaterRecordEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerSmokeTest {
    private val db get() = ApplicationProvider.getApplicationContext<MyApp>().database

    @Test fun everyTableStoresARowAndFlowsReEmit() = runBlocking {
        val transaction = TransactionEntity(amount = -12.5, category = "餐饮", note = "午饭", date = 1_000L)
        db.transactionDao().insert(transaction)
        assertEquals(listOf(transaction.copy(id = 1)), db.transactionDao().getAllSnapshot())
        val log = HabitLogEntity(habitId = 7, date = "2026-01-02")
        db.habitLogDao().insert(log)
        assertEquals(log.copy(id = 1), db.habitLogDao().getLog(7, "2026-01-02"))
        val milestone = MilestoneEntity(title = "生日", targetDate = 5L, type = "纪念日")
        db.milestoneDao().insert(milestone)
        assertEquals(listOf(milestone.copy(id = 1)), db.milestoneDao().getAllSnapshot())
        val todo = TodoEntity(title = "买菜", dueDate = "2026-01-03", isDone = true)
        db.todoDao().insert(todo)
        assertEquals(listOf(todo.copy(id = 1)), db.todoDao().getAllSnapshot())
        db.waterDao().upsert(WaterRecordEntity("2026-01-02", 3))
        assertEquals(WaterRecordEntity("2026-01-02", 3), db.waterDao().getRecord("2026-01-02"))
        val session = PomodoroSessionEntity(date = "2026-01-02", durationSeconds = 1500, type = "专注", timestamp = 9L)
        db.pomodoroDao().insert(session)
        assertEquals(listOf(session.copy(id = 1)), db.pomodoroDao().getAllSnapshot())
        db.periodDao().insert(PeriodRecordEntity("2026-01-01", null, 28))
        assertEquals(PeriodRecordEntity("2026-01-01", null, 28), db.periodDao().getRecordByStartDate("2026-01-01"))

        val seen = Channel<List<HabitEntity>>(Channel.UNLIMITED)
        val job = launch(Dispatchers.Default) { db.habitDao().getAllHabits().collect { seen.send(it) } }
        assertEquals(emptyList<HabitEntity>(), withTimeout(5_000) { seen.receive() })
        val habit = HabitEntity(name = "读书", emoji = "📖", createdAt = 2L)
        db.habitDao().insert(habit)
        assertEquals(listOf(habit.copy(id = 1)), withTimeout(5_000) { seen.receive() })
        job.cancel()
    }
}
