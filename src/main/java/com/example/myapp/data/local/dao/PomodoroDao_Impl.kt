/*
 * Stores pomodoro sessions in the pomodoro_sessions table and reads them back as
 * PomodoroSessionEntity lists or as plain date strings. Writes go through one INSERT OR REPLACE
 * adapter built in init and run inside a write transaction; nothing here updates or deletes. Three
 * readers return Flows that createFlow reruns whenever the table changes, so a newly inserted
 * session shows up in open lists without another call. getAllSnapshot runs the full ordered query
 * once. Rows are rebuilt by column name, with durationSeconds narrowed from the stored integer to
 * Int.
 */
package com.example.myapp.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.PomodoroSessionEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PomodoroDao_Impl(
  __db: RoomDatabase,
) : PomodoroDao {
  private val __db: RoomDatabase

  /**
   * Shared by insert and insertAll. With REPLACE, a session whose id already exists overwrites
   * that row.
   */
  private val __insertAdapterOfPomodoroSessionEntity: EntityInsertAdapter<PomodoroSessionEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPomodoroSessionEntity = object :
        EntityInsertAdapter<PomodoroSessionEntity>() {
      // nullif(?, 0) sends id 0 as NULL, so a new session gets its id from the table, while a
      // non-zero id is written as given.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pomodoro_sessions` (`id`,`date`,`durationSeconds`,`type`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PomodoroSessionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.date)
        // durationSeconds is an Int widened to Long for binding. The readers narrow it back with
        // toInt, which keeps only the low 32 bits of any larger stored value.
        statement.bindLong(3, entity.durationSeconds.toLong())
        statement.bindText(4, entity.type)
        statement.bindLong(5, entity.timestamp)
      }
    }
  }

  /**
   * Runs as a write inside a transaction (false, true).
   */
  public override suspend fun insert(session: PomodoroSessionEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPomodoroSessionEntity.insert(_connection, session)
  }

  /**
   * All sessions go in one transaction, so an exception on any of them rolls back the whole list.
   */
  public override suspend fun insertAll(sessions: List<PomodoroSessionEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPomodoroSessionEntity.insert(_connection, sessions)
  }

  /**
   * Returns each distinct date string once; for example, sessions on dates A, A and B give [A, B].
   * The query has no ORDER BY, so the order of the dates is not fixed. The Flow re-emits after
   * every write to the table.
   */
  public override fun getUniqueDates(): Flow<List<String>> {
    val _sql: String = "SELECT DISTINCT date FROM pomodoro_sessions"
    return createFlow(__db, false, arrayOf("pomodoro_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The query returns a single column, so it is read by index 0 rather than by name.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns sessions whose date text equals the argument exactly, newest timestamp first, so a
   * date written in another text form matches nothing. The Flow re-emits after any write to the
   * table, not only writes for this date.
   */
  public override fun getTodaySessions(date: String): Flow<List<PomodoroSessionEntity>> {
    val _sql: String = "SELECT * FROM pomodoro_sessions WHERE date = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("pomodoro_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Statement parameters are 1-based, so the single ? is index 1.
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<PomodoroSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PomodoroSessionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpDurationSeconds: Int
          // The stored 64-bit value is narrowed to Int here, the reverse of the widening done in
          // bind.
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = PomodoroSessionEntity(_tmpId,_tmpDate,_tmpDurationSeconds,_tmpType,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every session, newest timestamp first, and re-emits after each change to the table.
   */
  public override fun getAllSessions(): Flow<List<PomodoroSessionEntity>> {
    val _sql: String = "SELECT * FROM pomodoro_sessions ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("pomodoro_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<PomodoroSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PomodoroSessionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpDurationSeconds: Int
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = PomodoroSessionEntity(_tmpId,_tmpDate,_tmpDurationSeconds,_tmpType,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same ordering as getAllSessions but reads once, as a read-only call (true, false)
   * without a transaction.
   */
  public override suspend fun getAllSnapshot(): List<PomodoroSessionEntity> {
    val _sql: String = "SELECT * FROM pomodoro_sessions ORDER BY timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<PomodoroSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PomodoroSessionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpDurationSeconds: Int
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = PomodoroSessionEntity(_tmpId,_tmpDate,_tmpDurationSeconds,_tmpType,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because each field binds directly as text or an integer, so no
     * converter classes are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
