/*
 * Implements WaterDao on top of a RoomDatabase. Writes go through one shared insert adapter. Each
 * read prepares a SQL statement, binds its arguments, and maps the date and cupCount columns of
 * every row into a WaterRecordEntity. The statement is closed in a finally block, so it is
 * released even when binding or reading throws. Every method runs inside performSuspending: reads
 * use a read-only connection with no transaction, and writes use a writable connection inside a
 * transaction.
 */
package com.example.myapp.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.WaterRecordEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class WaterDao_Impl(
  __db: RoomDatabase,
) : WaterDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both write methods, so the INSERT OR REPLACE text and its
   * binding live in one place.
   */
  private val __insertAdapterOfWaterRecordEntity: EntityInsertAdapter<WaterRecordEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfWaterRecordEntity = WaterRecordEntityInsertAdapter()
  }

  /**
   * Because the adapter's statement is INSERT OR REPLACE, a record that conflicts with an existing
   * row's key replaces that row instead of failing.
   */
  public override suspend fun upsert(record: WaterRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWaterRecordEntity.insert(_connection, record)
  }

  /**
   * All records are written inside one transaction, so an exception part way through the list
   * rolls back the whole batch rather than leaving some rows saved.
   */
  public override suspend fun insertAll(records: List<WaterRecordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWaterRecordEntity.insert(_connection, records)
  }

  /**
   * Returns only the first matching row, or null when no row has this exact date text.
   */
  public override suspend fun getRecord(date: String): WaterRecordEntity? {
    val _sql: String = "SELECT * FROM water_records WHERE date = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        // Throws if the result lacks either column, which catches a table whose shape no longer
        // matches the entity.
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCupCount: Int = getColumnIndexOrThrow(_stmt, "cupCount")
        val _result: WaterRecordEntity?
        if (_stmt.step()) {
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpCupCount: Int
          // The column is read as a Long and narrowed, so a stored value outside the Int range
          // keeps only its low 32 bits.
          _tmpCupCount = _stmt.getLong(_columnIndexOfCupCount).toInt()
          _result = WaterRecordEntity(date = _tmpDate,cupCount = _tmpCupCount)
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
   * The IN list is sized to the input. For two dates the SQL ends in IN (?,?) ORDER BY date ASC.
   * Rows come back sorted by date text, not in input order. A requested date with no stored row is
   * simply absent, and a date passed twice still matches its row only once.
   */
  public override suspend fun getRecords(dates: List<String>): List<WaterRecordEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM water_records WHERE date IN (")
    val _inputSize: Int = dates.size
    // One bind placeholder per requested date
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY date ASC")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameter indexes are 1-based and must follow the placeholder count exactly.
        for (_item: String in dates) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCupCount: Int = getColumnIndexOrThrow(_stmt, "cupCount")
        val _result: MutableList<WaterRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: WaterRecordEntity
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpCupCount: Int
          _tmpCupCount = _stmt.getLong(_columnIndexOfCupCount).toInt()
          _item_1 = WaterRecordEntity(date = _tmpDate,cupCount = _tmpCupCount)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads the whole table at once, sorted by date, with no limit.
   */
  public override suspend fun getAllSnapshot(): List<WaterRecordEntity> {
    val _sql: String = "SELECT * FROM water_records ORDER BY date ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCupCount: Int = getColumnIndexOrThrow(_stmt, "cupCount")
        val _result: MutableList<WaterRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WaterRecordEntity
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpCupCount: Int
          _tmpCupCount = _stmt.getLong(_columnIndexOfCupCount).toInt()
          _item = WaterRecordEntity(date = _tmpDate,cupCount = _tmpCupCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters only on a lower bound, so every row whose date text compares at or after startDate is
   * returned. The size of the window depends entirely on the startDate the caller passes.
   */
  public override suspend fun getLast7Days(startDate: String): List<WaterRecordEntity> {
    val _sql: String = "SELECT * FROM water_records WHERE date >= ? ORDER BY date ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, startDate)
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCupCount: Int = getColumnIndexOrThrow(_stmt, "cupCount")
        val _result: MutableList<WaterRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WaterRecordEntity
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpCupCount: Int
          _tmpCupCount = _stmt.getLong(_columnIndexOfCupCount).toInt()
          _item = WaterRecordEntity(date = _tmpDate,cupCount = _tmpCupCount)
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
     * Returns an empty list, since the entity's columns are a String and an Int that need no type
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
