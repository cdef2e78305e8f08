/*
 * Exercises the Room DAOs, the repositories and BackupManager under Robolectric, with each test's
 * expected lists encoding a query's filter, order or sum. io runs each test body on
 * Dispatchers.IO. afterWrite checks that a Flow query emits again after a write: it waits for the
 * first emission, performs the write, then returns the second value. aborts expects
 * SQLiteConstraintException from an insert whose primary key already exists, while the insertAll
 * calls below replace such rows instead.
 */
package com.example.myapp.data

import android.database.sqlite.SQLiteConstraintException
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.example.myapp.MyApp
import com.example.myapp.data.local.dao.CategoryExpense
import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.data.local.entity.HabitLogEntity
import com.example.myapp.data.local.entity.MilestoneEntity
import com.example.myapp.data.local.entity.PeriodRecordEntity
import com.example.myapp.data.local.entity.PomodoroSessionEntity
import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.data.local.entity.TransactionEntity
import com.example.myapp.data.local.entity.WaterRecordEntity
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app get() = ApplicationProvider.getApplicationContext<MyApp>()
    private val db get() = app.database

    /**
     * runBlocking on Dispatchers.IO keeps the DAO calls off the test's main thread.
     */
    private fun io(block: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO, block)

    /** The value [flow] emits after [write], once its first value has been seen. */
    private suspend fun <T> afterWrite(flow: Flow<T>, write: suspend () -> Unit): T = coroutineScope {
        // Completed on the first emission, so the write happens only after the initial value has
        // been delivered; a write made earlier could be folded into that first value, and no
        // second one would come.
        val started = CompletableDeferred<Unit>()
        // take(2).last() yields the second emission, the first one after the write.
        val values = async { flow.onEach { started.complete(Unit) }.take(2).last() }
        // If Room never re-emits, the test fails after 10 seconds instead of hanging.
        started.await(); write(); withTimeout(10_000) { values.await() }
    }

    /**
     * Any other exception, or none at all, fails the assertion.
     */
    private suspend fun aborts(write: suspend () -> Unit) =
        assertTrue(runCatching { write() }.exceptionOrNull() is SQLiteConstraintException)

    @Test fun transactionQueries() = io {
        val dao = db.transactionDao()
        val t = listOf(
            TransactionEntity(1, -30.0, "餐饮", "午饭 面", 1_000), TransactionEntity(2, -20.0, "餐饮", "晚饭", 1_500),
            TransactionEntity(3, -60.0, "交通", "打车", 2_000), TransactionEntity(4, 100.0, "餐饮", "退饭钱", 1_200))
        dao.insertAll(t)
        // The range includes its start and excludes its end: t[2] at 2000 is left out, t[0] at
        // 1000 is kept, and rows come newest first (1500, 1200, 1000).
        assertEquals(listOf(t[1], t[3], t[0]), dao.getMonthlyTransactions(1_000, 2_000).first())
        // Income and expenses are summed together: −30 − 20 + 100 = 50.
        assertEquals(50.0, dao.getMonthlyTotal(1_000, 2_000)!!, 0.0)
        // An empty range gives null rather than 0.
        assertNull(dao.getMonthlyTotal(2_001, 3_000))
        // Only negative amounts are grouped: −30 − 20 = −50 for one category against −60 for the
        // other, with the most negative first.
        assertEquals(listOf(CategoryExpense("交通", -60.0), CategoryExpense("餐饮", -50.0)),
            dao.getMonthlyExpenseByCategory(1_000, 2_001).first())
        // Here the end bound is inclusive, since t[1] at exactly 1500 matches; all three notes
        // contain the term.
        assertEquals(listOf(t[1], t[3], t[0]), dao.searchTransactions("饭", 1_000, 1_500).first())
        // An empty term matches every row, newest first.
        assertEquals(listOf(t[2], t[1], t[3], t[0]), dao.searchAllTransactions("").first())
        assertEquals(listOf(t[1], t[3], t[0]), dao.getByCategory("餐饮").first())
        aborts { dao.insert(t[0].copy(note = "重复")) }
        // Unlike insert, insertAll replaces the row with id 1, changing only its note.
        dao.insertAll(listOf(t[0].copy(note = "早饭")))
        // Deletion matches on the primary key alone; the other fields differ from the stored row.
        dao.delete(TransactionEntity(id = 2, amount = 0.0, category = ""))
        val added = TransactionEntity(5, -1.0, "餐饮", null, 1_999)
        // Inserting with id 0 lets the database assign 5; at 1999 it is the newest row in range,
        // and row 2 is gone.
        assertEquals(listOf(added, t[3], t[0].copy(note = "早饭")),
            afterWrite(dao.getMonthlyTransactions(1_000, 2_000)) { dao.insert(added.copy(id = 0)) })
    }

    @Test fun habitAndLogQueries() = io {
        val habits = db.habitDao()
        val logs = db.habitLogDao()
        val h = HabitEntity(1, "读书", "📖", 5)
        assertEquals(listOf(h), afterWrite(habits.getAllHabits()) { habits.insert(h) })
        // A second habit with id 1 is rejected.
        aborts { habits.insert(h.copy(name = "跑步")) }
        // Replaces habit 1's name and adds habit 2, which the next line deletes by key.
        habits.insertAll(listOf(h.copy(name = "跑步"), h.copy(id = 2)))
        habits.delete(HabitEntity(2, "", createdAt = 0))
        assertEquals(listOf(h.copy(name = "跑步")), habits.getAllHabitsSnapshot())

        logs.insertAll(listOf(HabitLogEntity(1, 1, "2026-01-31"), HabitLogEntity(2, 1, "2026-02-01"),
            HabitLogEntity(3, 1, "2026-02-28"), HabitLogEntity(4, 1, "2026-02-10", false),
            HabitLogEntity(5, 2, "2026-02-11"), HabitLogEntity(6, 1, "2026-03-01")))
        // Returns the row even when isCompleted is false.
        assertEquals(HabitLogEntity(4, 1, "2026-02-10", false), logs.getLog(1, "2026-02-10"))
        // The log on that date belongs to habit 2, so habit 1 has none.
        assertNull(logs.getLog(1, "2026-02-11"))
        // Both ends are included; sorted because order is not part of the check.
        assertEquals(listOf("2026-01-31", "2026-02-01"), logs.getDatesInRange(1, "2026-01-31", "2026-02-01").sorted())
        // Before the write February holds only 02-01 and 02-28 for habit 1: 02-10 is not
        // completed, 02-11 belongs to habit 2 and 03-01 is past the inclusive end.
        val feb = afterWrite(logs.getMonthlyDates(1, "2026-02-01", "2026-02-28")) {
            // Re-inserting id 4 with the default flag replaces the incomplete row, so 02-10 now
            // counts.
            logs.insert(HabitLogEntity(4, 1, "2026-02-10"))
        }
        assertEquals(listOf("2026-02-01", "2026-02-10", "2026-02-28"), feb.sorted())
        logs.delete(HabitLogEntity(1, 0, ""))
        assertNull(logs.getLog(1, "2026-01-31"))
    }

    @Test fun milestoneAndTodoQueries() = io {
        val ms = db.milestoneDao()
        val a = MilestoneEntity(1, "a", targetDate = 30, type = "纪念日")
        val b = MilestoneEntity(2, "b", targetDate = 10, type = "纪念日", isCompleted = true)
        val c = MilestoneEntity(3, "c", targetDate = 20, type = "倒数日")
        ms.insertAll(listOf(a, b, c))
        // Open milestones come first by ascending target date (c at 20, a at 30), then the
        // completed b.
        assertEquals(listOf(c, a, b), ms.getAllMilestones().first())
        // Insert with an existing id replaces the row instead of aborting.
        ms.insert(a.copy(title = "A"))
        ms.update(c.copy(isCompleted = true))
        // Completion outranks date: c, now completed, follows a although its target is earlier.
        assertEquals(listOf(a.copy(title = "A"), c.copy(isCompleted = true)),
            afterWrite(ms.getAllMilestones()) { ms.delete(b.copy(title = "?")) })

        val todos = db.todoDao()
        val t = listOf(TodoEntity(1, "done", "2026-01-01", isDone = true), TodoEntity(2, "later", "2026-03-01"),
            TodoEntity(3, "frozen", "2026-05-01", isFreeze = true), TodoEntity(4, "nodate"),
            TodoEntity(5, "soon", "2026-02-01"), TodoEntity(6, "gone"))
        // Ids are given explicitly, so the abort below tests key 2.
        todos.insertAll(t)
        aborts { todos.insert(t[1].copy(title = "x")) }
        todos.update(t[1].copy(isDone = true))
        todos.delete(TodoEntity(6, "?"))
        // deleteCompleted removes row 1 and the just-completed row 2; the remaining rows come as
        // 3, 4, 5.
        assertEquals(listOf(t[2], t[3], t[4]), afterWrite(todos.getAllTodos()) { todos.deleteCompleted() })
    }

    @Test fun waterPomodoroAndPeriodQueries() = io {
        val water = db.waterDao()
        water.insertAll(listOf(WaterRecordEntity("2026-01-30", 2), WaterRecordEntity("2026-02-01", 5),
            WaterRecordEntity("2026-01-31", 3)))
        // upsert replaces the count for an existing date, 3 becoming 4.
        water.upsert(WaterRecordEntity("2026-01-31", 4))
        // The date is an inclusive lower bound: 01-30 is excluded, and rows are ascending.
        assertEquals(listOf(WaterRecordEntity("2026-01-31", 4), WaterRecordEntity("2026-02-01", 5)),
            water.getLast7Days("2026-01-31"))
        assertNull(water.getRecord("2026-02-02"))
        // Dates without a row are skipped; compared as a set because order is not checked.
        assertEquals(setOf(WaterRecordEntity("2026-01-30", 2), WaterRecordEntity("2026-02-01", 5)),
            water.getRecords(listOf("2026-01-30", "2026-02-01", "2026-02-09")).toSet())

        val pomo = db.pomodoroDao()
        val s = listOf(PomodoroSessionEntity(1, "2026-02-01", 1500, "专注", 10),
            PomodoroSessionEntity(2, "2026-02-01", 300, "休息", 30), PomodoroSessionEntity(3, "2026-02-02", 1500, "专注", 20))
        pomo.insertAll(s)
        // Only the given date, newest timestamp first (30 before 10).
        assertEquals(listOf(s[1], s[0]), pomo.getTodaySessions("2026-02-01").first())
        assertEquals(listOf("2026-02-01", "2026-02-02"), pomo.getUniqueDates().first().sorted())
        val s0 = s[0].copy(durationSeconds = 1200)
        // Insert replaces session 1; all sessions come by descending timestamp: 30, 20, 10.
        assertEquals(listOf(s[1], s[2], s0), afterWrite(pomo.getAllSessions()) { pomo.insert(s0) })

        val period = db.periodDao()
        val p = listOf(PeriodRecordEntity("2026-01-01", "2026-01-05", 28), PeriodRecordEntity("2026-01-29", null, 28),
            PeriodRecordEntity("2025-12-04", "2025-12-08", 27), PeriodRecordEntity("2025-11-06", null, 29))
        period.insertAll(p)
        val p1 = p[1].copy(cycleLength = 30)
        val p0 = p[0].copy(endDate = "2026-01-06")
        // Rows are keyed by start date, so this replaces the 01-29 record.
        period.insert(p1)
        // Newest start date first.
        assertEquals(listOf(p1, p0, p[2], p[3]), afterWrite(period.getAllRecords()) { period.update(p0) })
        // With four rows, only the three newest are returned.
        assertEquals(listOf(p1, p0, p[2]), period.getRecentRecords())
        // The snapshot runs oldest first, the reverse of getAllRecords.
        assertEquals(listOf(p[3], p[2], p0, p1), period.getAllSnapshot())
        assertEquals(p0, period.getRecordByStartDate("2026-01-01"))
    }

    @Test fun monthsSplitAtMidnightInTheDeviceZone() = io {
        val zone = TimeZone.getDefault()
        // A fixed zone makes the month boundary a known instant independent of the machine running
        // the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            val repo = app.transactionRepo
            val feb = LocalDate.of(2026, 2, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val jan = TransactionEntity(1, -10.0, "餐饮", date = feb - 1)
            val f = listOf(TransactionEntity(2, -20.0, "餐饮", date = feb), TransactionEntity(3, -5.0, "交通", date = feb + 1),
                TransactionEntity(4, 300.0, "工资", date = feb + 2))
            (f + jan).forEach { repo.insert(it) }
            // One millisecond before local midnight still belongs to January.
            assertEquals(listOf(jan), repo.getMonthlyTransactions(2026, 1).first())
            assertEquals(f.reversed(), repo.getMonthlyTransactions(2026, 2).first())
            // The positive salary row is excluded; categories run from most negative.
            assertEquals(listOf(CategoryExpense("餐饮", -20.0), CategoryExpense("交通", -5.0)),
                repo.getMonthlyExpenseByCategory(2026, 2).first())
            // Six months ending in February, September first; expenses show as positive totals,
            // January 10 and February 20 + 5 = 25, and the salary adds nothing.
            assertEquals(listOf(0.0, 0.0, 0.0, 0.0, 10.0, 25.0), repo.getMonthlyTotals(2026, 2, 6))
        } finally {
            // Restored in finally so later tests see the original zone even after a failure.
            TimeZone.setDefault(zone)
        }
    }

    @Test fun habitToggledTwiceTodayIsUncheckedAgain() = io {
        val repo = app.habitRepo
        repo.addHabit("读书")
        // single() would throw if the table held more than the one habit just added.
        val id = repo.getAllHabits().first().single().id
        repo.toggleToday(id)
        assertTrue(repo.isCheckedToday(id))
        repo.toggleToday(id)
        assertFalse(repo.isCheckedToday(id))
    }

    @Test fun todosComeOpenFirstThenByDueDate() = io {
        val repo = app.todoRepo
        repo.addTodo("周五", "2026-02-06")
        repo.addTodo("周一", "2026-02-02")
        repo.addTodo("周三", "2026-02-04")
        repo.toggleDone(repo.getAllTodos().first().first())
        assertEquals(listOf("周三", "周五", "周一"), repo.getAllTodos().first().map { it.title })
    }

    /**
     * Full contents of all eight tables in a fixed order, so one equality compares every row.
     */
    private suspend fun snapshot() = with(db) {
        listOf(transactionDao().getAllSnapshot(), habitDao().getAllHabitsSnapshot(), habitLogDao().getAllSnapshot(),
            milestoneDao().getAllSnapshot(), todoDao().getAllSnapshot(), waterDao().getAllSnapshot(),
            pomodoroDao().getAllSnapshot(), periodDao().getAllSnapshot())
    }

    /**
     * Each call overwrites the same file, so every test reads only the text it wrote.
     */
    private fun fileWith(text: String) = Uri.fromFile(File(app.filesDir, "backup.json").apply { writeText(text) })

    @Test fun backupRestoresEveryRowOfAllEightTables() = io {
        with(db) {
            // Ids are left at their defaults for the database to assign.
            transactionDao().insert(TransactionEntity(amount = -12.5, category = "餐饮", date = 7))
            transactionDao().insert(TransactionEntity(amount = 80.0, category = "工资", note = "奖金", date = 8))
            habitDao().insert(HabitEntity(name = "读书", createdAt = 1))
            habitLogDao().insert(HabitLogEntity(habitId = 1, date = "2026-02-01", isCompleted = false))
            milestoneDao().insert(MilestoneEntity(title = "生日", targetDate = 5, type = "纪念日", isCompleted = true))
            todoDao().insert(TodoEntity(title = "买菜", isDone = true, isFreeze = true))
            waterDao().upsert(WaterRecordEntity("2026-02-01", 6))
            pomodoroDao().insert(PomodoroSessionEntity(date = "2026-02-01", durationSeconds = 1500, type = "专注", timestamp = 9))
            periodDao().insert(PeriodRecordEntity("2026-01-20", null, 28))
        }
        val before = snapshot()
        // Export goes through a real file and readFromFile; !! fails here if the text cannot be
        // read back.
        val data = BackupManager.readFromFile(app, fileWith(BackupManager.export(db)))!!
        db.clearAllTables()
        // The tables must be empty before restore, so any row afterwards came from the backup.
        assertTrue(snapshot().all { it.isEmpty() })
        BackupManager.restore(db, data)
        // Equality includes the ids, so restore must keep the original primary keys.
        assertEquals(before, snapshot())
    }

    @Test fun notABackupReadsAsNullAndLeavesTheData() = io {
        db.todoDao().insert(TodoEntity(title = "买菜"))
        assertNull(BackupManager.readFromFile(app, fileWith("不是备份")))
        // The row written before the failed read is still there unchanged.
        assertEquals(listOf(TodoEntity(1, "买菜")), db.todoDao().getAllSnapshot())
    }
}
