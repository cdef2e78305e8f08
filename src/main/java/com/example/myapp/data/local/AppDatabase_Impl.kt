/*
 * Implements AppDatabase for Room. It provides the open delegate that creates, drops and checks
 * the eight tables at schema version 1, the invalidation tracker that tells observing Flows which
 * tables changed, and one lazily built DAO per accessor. Room calls createOpenDelegate when it
 * opens the file. onValidateSchema compares each table read from the file with the layout written
 * here and stops at the first mismatch. The table names in createAllTables,
 * createInvalidationTracker and clearAllTables must stay in step: a table left out of the tracker
 * does not refresh Flows, and one left out of clearAllTables is not cleared.
 */
package com.example.myapp.`data`.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.example.myapp.`data`.local.dao.HabitDao
import com.example.myapp.`data`.local.dao.HabitDao_Impl
import com.example.myapp.`data`.local.dao.HabitLogDao
import com.example.myapp.`data`.local.dao.HabitLogDao_Impl
import com.example.myapp.`data`.local.dao.MilestoneDao
import com.example.myapp.`data`.local.dao.MilestoneDao_Impl
import com.example.myapp.`data`.local.dao.PeriodDao
import com.example.myapp.`data`.local.dao.PeriodDao_Impl
import com.example.myapp.`data`.local.dao.PomodoroDao
import com.example.myapp.`data`.local.dao.PomodoroDao_Impl
import com.example.myapp.`data`.local.dao.TodoDao
import com.example.myapp.`data`.local.dao.TodoDao_Impl
import com.example.myapp.`data`.local.dao.TransactionDao
import com.example.myapp.`data`.local.dao.TransactionDao_Impl
import com.example.myapp.`data`.local.dao.WaterDao
import com.example.myapp.`data`.local.dao.WaterDao_Impl
import kotlin.Lazy
import kotlin.String
import kotlin.collections.List
import kotlin.collections.Map
import kotlin.collections.MutableList
import kotlin.collections.MutableMap
import kotlin.collections.MutableSet
import kotlin.collections.Set
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on the first call of its accessor and then kept. Every DAO receives this
   * database and runs its statements on connections that Room lends from it.
   */
  private val _transactionDao: Lazy<TransactionDao> = lazy {
    TransactionDao_Impl(this)
  }

  private val _habitDao: Lazy<HabitDao> = lazy {
    HabitDao_Impl(this)
  }

  private val _habitLogDao: Lazy<HabitLogDao> = lazy {
    HabitLogDao_Impl(this)
  }

  private val _milestoneDao: Lazy<MilestoneDao> = lazy {
    MilestoneDao_Impl(this)
  }

  private val _todoDao: Lazy<TodoDao> = lazy {
    TodoDao_Impl(this)
  }

  private val _waterDao: Lazy<WaterDao> = lazy {
    WaterDao_Impl(this)
  }

  private val _pomodoroDao: Lazy<PomodoroDao> = lazy {
    PomodoroDao_Impl(this)
  }

  private val _periodDao: Lazy<PeriodDao> = lazy {
    PeriodDao_Impl(this)
  }

  /**
   * The first argument, 1, is the schema version; the two equal strings are the identity hash.
   * createAllTables writes the same string into room_master_table, so a change to one copy needs
   * the same change to all three.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "8c723688f1146af7431ea1433c960f95", "8c723688f1146af7431ea1433c960f95") {
      // Runs only when the database file is new. IF NOT EXISTS means an existing table is left
      // alone rather than raising an error. AUTOINCREMENT ids are not reused after deletes.
      // water_records and period_records are keyed by date text instead of an id, so each holds at
      // most one row per key.
      public override fun createAllTables(connection: SQLiteConnection) {
        // title is the only nullable column in transactions. amount is REAL, so stored amounts are
        // floating point.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` REAL NOT NULL, `category` TEXT NOT NULL, `title` TEXT, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL)")
        // No unique constraint on name, so two habits may share a name and emoji and only id tells
        // them apart.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `habits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `emoji` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        // habitId is a plain INTEGER with no foreign key, so deleting a habit row neither deletes
        // nor blocks its logs.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `habit_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habitId` INTEGER NOT NULL, `date` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `milestones` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `emoji` TEXT NOT NULL, `targetDate` INTEGER NOT NULL, `type` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL)")
        // dueDate may be NULL; the two flags are stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `todos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `dueDate` TEXT, `isCompleted` INTEGER NOT NULL, `isFreeze` INTEGER NOT NULL)")
        // The key is the date text itself, so a second row for the same date cannot exist beside
        // the first. Keys compare as exact strings: one day written in two formats gives two rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `water_records` (`date` TEXT NOT NULL, `cupCount` INTEGER NOT NULL, PRIMARY KEY(`date`))")
        // Each session keeps both a TEXT date and an INTEGER timestamp, and nothing in the schema
        // ties the two together.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pomodoro_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
        // startDate is the key and endDate may be NULL, so a row can be stored with only its
        // start.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `period_records` (`startDate` TEXT NOT NULL, `endDate` TEXT, `cycleLength` INTEGER NOT NULL, PRIMARY KEY(`startDate`))")
        // Room's own bookkeeping table. INSERT OR REPLACE on a fixed id keeps it at one row
        // holding the identity hash that Room compares on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c723688f1146af7431ea1433c960f95')")
      }

      // Drops the eight app tables but not room_master_table. Room calls this when it recreates
      // the schema destructively, and createAllTables then runs again.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `transactions`")
        connection.execSQL("DROP TABLE IF EXISTS `habits`")
        connection.execSQL("DROP TABLE IF EXISTS `habit_logs`")
        connection.execSQL("DROP TABLE IF EXISTS `milestones`")
        connection.execSQL("DROP TABLE IF EXISTS `todos`")
        connection.execSQL("DROP TABLE IF EXISTS `water_records`")
        connection.execSQL("DROP TABLE IF EXISTS `pomodoro_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `period_records`")
      }

      // Nothing runs after first creation, so a new database starts with every table empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Sets up the invalidation tracker on this connection. Without it, writes would not reach
      // the Flows built with createFlow, and they would stop re-querying.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before a migration. The shadow table map below is
      // empty, so this schema declares no such tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in turn, builds the layout the entity expects and compares it with what
      // TableInfo.read finds in the open file. It returns a failing result at the first mismatch,
      // so later tables are not checked. It returns success only when all eight match.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, declared type, NOT NULL flag, position in the primary key (0 means
        // not in it), default value and origin. Here id is key position 1 and amount is not part
        // of the key.
        _columnsTransactions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("amount", TableInfo.Column("amount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull is false only for title, matching the CREATE statement. Making the column
        // nullable on one side only fails this check.
        _columnsTransactions.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because this table declares no foreign keys or indices.
        val _foreignKeysTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransactions: TableInfo = TableInfo("transactions", _columnsTransactions,
            _foreignKeysTransactions, _indicesTransactions)
        // Reads the live table's columns, keys and indices from the open connection.
        val _existingTransactions: TableInfo = read(connection, "transactions")
        // The message names the table and its entity class, then prints the expected and found
        // TableInfo one after the other, so the differing column can be spotted by comparing them.
        if (!_infoTransactions.equals(_existingTransactions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transactions(com.example.myapp.data.local.entity.TransactionEntity).
              | Expected:
              |""".trimMargin() + _infoTransactions + """
              |
              | Found:
              |""".trimMargin() + _existingTransactions)
        }
        // This block and every later one repeat the build, read and compare steps used for
        // transactions; only the table name and columns change.
        val _columnsHabits: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHabits.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabits.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabits.put("emoji", TableInfo.Column("emoji", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabits.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHabits: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHabits: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHabits: TableInfo = TableInfo("habits", _columnsHabits, _foreignKeysHabits,
            _indicesHabits)
        val _existingHabits: TableInfo = read(connection, "habits")
        if (!_infoHabits.equals(_existingHabits)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |habits(com.example.myapp.data.local.entity.HabitEntity).
              | Expected:
              |""".trimMargin() + _infoHabits + """
              |
              | Found:
              |""".trimMargin() + _existingHabits)
        }
        val _columnsHabitLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHabitLogs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabitLogs.put("habitId", TableInfo.Column("habitId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHabitLogs.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // isCompleted is INTEGER; HabitLogDao_Impl writes 1 or 0 and reads any nonzero value as
        // true.
        _columnsHabitLogs.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHabitLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHabitLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHabitLogs: TableInfo = TableInfo("habit_logs", _columnsHabitLogs,
            _foreignKeysHabitLogs, _indicesHabitLogs)
        val _existingHabitLogs: TableInfo = read(connection, "habit_logs")
        if (!_infoHabitLogs.equals(_existingHabitLogs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |habit_logs(com.example.myapp.data.local.entity.HabitLogEntity).
              | Expected:
              |""".trimMargin() + _infoHabitLogs + """
              |
              | Found:
              |""".trimMargin() + _existingHabitLogs)
        }
        val _columnsMilestones: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMilestones.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMilestones.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMilestones.put("emoji", TableInfo.Column("emoji", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMilestones.put("targetDate", TableInfo.Column("targetDate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMilestones.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMilestones.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMilestones: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMilestones: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMilestones: TableInfo = TableInfo("milestones", _columnsMilestones,
            _foreignKeysMilestones, _indicesMilestones)
        val _existingMilestones: TableInfo = read(connection, "milestones")
        if (!_infoMilestones.equals(_existingMilestones)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |milestones(com.example.myapp.data.local.entity.MilestoneEntity).
              | Expected:
              |""".trimMargin() + _infoMilestones + """
              |
              | Found:
              |""".trimMargin() + _existingMilestones)
        }
        val _columnsTodos: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTodos.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodos.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodos.put("dueDate", TableInfo.Column("dueDate", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodos.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTodos.put("isFreeze", TableInfo.Column("isFreeze", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTodos: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTodos: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTodos: TableInfo = TableInfo("todos", _columnsTodos, _foreignKeysTodos,
            _indicesTodos)
        val _existingTodos: TableInfo = read(connection, "todos")
        if (!_infoTodos.equals(_existingTodos)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |todos(com.example.myapp.data.local.entity.TodoEntity).
              | Expected:
              |""".trimMargin() + _infoTodos + """
              |
              | Found:
              |""".trimMargin() + _existingTodos)
        }
        val _columnsWaterRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The key column here is TEXT with key position 1, and the table has no id column.
        _columnsWaterRecords.put("date", TableInfo.Column("date", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWaterRecords.put("cupCount", TableInfo.Column("cupCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWaterRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWaterRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWaterRecords: TableInfo = TableInfo("water_records", _columnsWaterRecords,
            _foreignKeysWaterRecords, _indicesWaterRecords)
        val _existingWaterRecords: TableInfo = read(connection, "water_records")
        if (!_infoWaterRecords.equals(_existingWaterRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |water_records(com.example.myapp.data.local.entity.WaterRecordEntity).
              | Expected:
              |""".trimMargin() + _infoWaterRecords + """
              |
              | Found:
              |""".trimMargin() + _existingWaterRecords)
        }
        val _columnsPomodoroSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPomodoroSessions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSessions.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSessions.put("durationSeconds", TableInfo.Column("durationSeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSessions.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSessions.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPomodoroSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPomodoroSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPomodoroSessions: TableInfo = TableInfo("pomodoro_sessions",
            _columnsPomodoroSessions, _foreignKeysPomodoroSessions, _indicesPomodoroSessions)
        val _existingPomodoroSessions: TableInfo = read(connection, "pomodoro_sessions")
        if (!_infoPomodoroSessions.equals(_existingPomodoroSessions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pomodoro_sessions(com.example.myapp.data.local.entity.PomodoroSessionEntity).
              | Expected:
              |""".trimMargin() + _infoPomodoroSessions + """
              |
              | Found:
              |""".trimMargin() + _existingPomodoroSessions)
        }
        val _columnsPeriodRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // As in createAllTables, startDate is the key and endDate is the one nullable column.
        // Changing either property on one side only fails validation.
        _columnsPeriodRecords.put("startDate", TableInfo.Column("startDate", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPeriodRecords.put("endDate", TableInfo.Column("endDate", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPeriodRecords.put("cycleLength", TableInfo.Column("cycleLength", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPeriodRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPeriodRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPeriodRecords: TableInfo = TableInfo("period_records", _columnsPeriodRecords,
            _foreignKeysPeriodRecords, _indicesPeriodRecords)
        val _existingPeriodRecords: TableInfo = read(connection, "period_records")
        if (!_infoPeriodRecords.equals(_existingPeriodRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |period_records(com.example.myapp.data.local.entity.PeriodRecordEntity).
              | Expected:
              |""".trimMargin() + _infoPeriodRecords + """
              |
              | Found:
              |""".trimMargin() + _existingPeriodRecords)
        }
        // Reached only after all eight tables matched; no message is needed on success.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Lists the tables whose writes notify observers. Both maps are empty because there are no
   * shadow tables or views. The names that createFlow watches in the DAOs, such as habits and
   * habit_logs, come from this list.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "transactions", "habits",
        "habit_logs", "milestones", "todos", "water_records", "pomodoro_sessions", "period_records")
  }

  /**
   * Deletes every row of the eight tables but keeps their schema. The false argument tells
   * performClear that no foreign keys need handling, which matches the empty foreign-key sets
   * above.
   */
  public override fun clearAllTables() {
    super.performClear(false, "transactions", "habits", "habit_logs", "milestones", "todos",
        "water_records", "pomodoro_sessions", "period_records")
  }

  /**
   * Maps each DAO interface to the type converter classes it needs. Every DAO reports an empty
   * list: booleans, for example, are turned into 1 or 0 inside the DAOs, so the builder needs no
   * converter.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TransactionDao::class, TransactionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HabitDao::class, HabitDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HabitLogDao::class, HabitLogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MilestoneDao::class, MilestoneDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TodoDao::class, TodoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WaterDao::class, WaterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PomodoroDao::class, PomodoroDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PeriodDao::class, PeriodDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs, and createAllTables-style automatic migrations are not added either.
   * Any schema change past version 1 has to be handled by migrations or a fallback set on the
   * builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * After the first call, each accessor returns the same DAO.
   */
  public override fun transactionDao(): TransactionDao = _transactionDao.value

  public override fun habitDao(): HabitDao = _habitDao.value

  public override fun habitLogDao(): HabitLogDao = _habitLogDao.value

  public override fun milestoneDao(): MilestoneDao = _milestoneDao.value

  public override fun todoDao(): TodoDao = _todoDao.value

  public override fun waterDao(): WaterDao = _waterDao.value

  public override fun pomodoroDao(): PomodoroDao = _pomodoroDao.value

  public override fun periodDao(): PeriodDao = _periodDao.value
}
