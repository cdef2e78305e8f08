/*
 * Runs the SQL behind HabitLogDao on habit_logs, where each row ties a habit id to a date text and
 * a completion flag. Writes go through one REPLACE insert adapter and a delete by id. Reads are
 * either a Flow that re-runs whenever habit_logs changes, or a one-time list or row. The flag is
 * written as 1 or 0 and read as true for any nonzero value. Date bounds are compared as text, so
 * dates must be stored in a format whose text order matches time order.
 */
package com.example.myapp.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.HabitLogEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HabitLogDao_Impl(
  __db: RoomDatabase,
) : HabitLogDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHabitLogEntity: EntityInsertAdapter<HabitLogEntity>

  private val __deleteAdapterOfHabitLogEntity: EntityDeleteOrUpdateAdapter<HabitLogEntity>
  init {
    this.__db = __db
    // insert and insertAll share this REPLACE adapter, so a log with an existing id overwrites
    // that row, and id 0 becomes NULL through nullif and gets a new id. Neither this statement nor
    // the schema makes habitId plus date unique, so a second log with id 0 for the same habit and
    // date adds another row.
    this.__insertAdapterOfHabitLogEntity = object : EntityInsertAdapter<HabitLogEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `habit_logs` (`id`,`habitId`,`date`,`isCompleted`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HabitLogEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.habitId)
        statement.bindText(3, entity.date)
        // true is stored as 1 and false as 0, which the isCompleted = 1 filters below rely on.
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(4, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfHabitLogEntity = object :
        EntityDeleteOrUpdateAdapter<HabitLogEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `habit_logs` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HabitLogEntity) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  public override suspend fun insert(log: HabitLogEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfHabitLogEntity.insert(_connection, log)
  }

  public override suspend fun insertAll(logs: List<HabitLogEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfHabitLogEntity.insert(_connection, logs)
  }

  public override suspend fun delete(log: HabitLogEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfHabitLogEntity.handle(_connection, log)
  }

  /**
   * Returns the dates between the two bounds, inclusive at both ends, on which the habit is marked
   * completed. The Flow re-queries after any write to habit_logs, even one for another habit. A
   * completed log whose date equals either bound is included; one whose text sorts after
   * endOfMonth is not.
   */
  public override fun getMonthlyDates(
    habitId: Long,
    startOfMonth: String,
    endOfMonth: String,
  ): Flow<List<String>> {
    val _sql: String =
        "SELECT date FROM habit_logs WHERE habitId = ? AND isCompleted = 1 AND date >= ? AND date <= ?"
    return createFlow(__db, false, arrayOf("habit_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are bound in order: habitId to 1, the lower bound to 2, the upper bound to
        // 3.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, habitId)
        _argIndex = 2
        _stmt.bindText(_argIndex, startOfMonth)
        _argIndex = 3
        _stmt.bindText(_argIndex, endOfMonth)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // date is the only selected column, so it is read by position 0 instead of by name.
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
   * Returns the first matching row, or null when none matches. With no ORDER BY, which of several
   * rows for the same habit and date comes back is not fixed. Rows with isCompleted 0 are returned
   * too.
   */
  public override suspend fun getLog(habitId: Long, date: String): HabitLogEntity? {
    val _sql: String = "SELECT * FROM habit_logs WHERE habitId = ? AND date = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, habitId)
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHabitId: Int = getColumnIndexOrThrow(_stmt, "habitId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: HabitLogEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHabitId: Long
          _tmpHabitId = _stmt.getLong(_columnIndexOfHabitId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as true, not just 1.
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          _result = HabitLogEntity(_tmpId,_tmpHabitId,_tmpDate,_tmpIsCompleted)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query and inclusive text bounds as getMonthlyDates, but read once instead of observed.
   */
  public override suspend fun getDatesInRange(
    habitId: Long,
    startDate: String,
    endDate: String,
  ): List<String> {
    val _sql: String =
        "SELECT date FROM habit_logs WHERE habitId = ? AND isCompleted = 1 AND date >= ? AND date <= ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, habitId)
        _argIndex = 2
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 3
        _stmt.bindText(_argIndex, endDate)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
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
   * Every log of every habit, read once, with no ordering and no filter on isCompleted.
   */
  public override suspend fun getAllSnapshot(): List<HabitLogEntity> {
    val _sql: String = "SELECT * FROM habit_logs"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHabitId: Int = getColumnIndexOrThrow(_stmt, "habitId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<HabitLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HabitLogEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHabitId: Long
          _tmpHabitId = _stmt.getLong(_columnIndexOfHabitId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          _item = HabitLogEntity(_tmpId,_tmpHabitId,_tmpDate,_tmpIsCompleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
