package com.example.myapp.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.PeriodRecordEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PeriodDao_Impl(
  __db: RoomDatabase,
) : PeriodDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPeriodRecordEntity: EntityInsertAdapter<PeriodRecordEntity>

  private val __updateAdapterOfPeriodRecordEntity: EntityDeleteOrUpdateAdapter<PeriodRecordEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPeriodRecordEntity = object : EntityInsertAdapter<PeriodRecordEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `period_records` (`startDate`,`endDate`,`cycleLength`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PeriodRecordEntity) {
        statement.bindText(1, entity.startDate)
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpEndDate)
        }
        statement.bindLong(3, entity.cycleLength.toLong())
      }
    }
    this.__updateAdapterOfPeriodRecordEntity = object :
        EntityDeleteOrUpdateAdapter<PeriodRecordEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `period_records` SET `startDate` = ?,`endDate` = ?,`cycleLength` = ? WHERE `startDate` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PeriodRecordEntity) {
        statement.bindText(1, entity.startDate)
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpEndDate)
        }
        statement.bindLong(3, entity.cycleLength.toLong())
        statement.bindText(4, entity.startDate)
      }
    }
  }

  public override suspend fun insert(record: PeriodRecordEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPeriodRecordEntity.insert(_connection, record)
  }

  public override suspend fun insertAll(records: List<PeriodRecordEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPeriodRecordEntity.insert(_connection, records)
  }

  public override suspend fun update(record: PeriodRecordEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPeriodRecordEntity.handle(_connection, record)
  }

  public override fun getAllRecords(): Flow<List<PeriodRecordEntity>> {
    val _sql: String = "SELECT * FROM period_records ORDER BY startDate DESC"
    return createFlow(__db, false, arrayOf("period_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfCycleLength: Int = getColumnIndexOrThrow(_stmt, "cycleLength")
        val _result: MutableList<PeriodRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PeriodRecordEntity
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpCycleLength: Int
          _tmpCycleLength = _stmt.getLong(_columnIndexOfCycleLength).toInt()
          _item = PeriodRecordEntity(_tmpStartDate,_tmpEndDate,_tmpCycleLength)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRecentRecords(limit: Int): List<PeriodRecordEntity> {
    val _sql: String = "SELECT * FROM period_records ORDER BY startDate DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfCycleLength: Int = getColumnIndexOrThrow(_stmt, "cycleLength")
        val _result: MutableList<PeriodRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PeriodRecordEntity
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpCycleLength: Int
          _tmpCycleLength = _stmt.getLong(_columnIndexOfCycleLength).toInt()
          _item = PeriodRecordEntity(_tmpStartDate,_tmpEndDate,_tmpCycleLength)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllSnapshot(): List<PeriodRecordEntity> {
    val _sql: String = "SELECT * FROM period_records ORDER BY startDate ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfCycleLength: Int = getColumnIndexOrThrow(_stmt, "cycleLength")
        val _result: MutableList<PeriodRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PeriodRecordEntity
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpCycleLength: Int
          _tmpCycleLength = _stmt.getLong(_columnIndexOfCycleLength).toInt()
          _item = PeriodRecordEntity(_tmpStartDate,_tmpEndDate,_tmpCycleLength)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRecordByStartDate(startDate: String): PeriodRecordEntity? {
    val _sql: String = "SELECT * FROM period_records WHERE startDate = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, startDate)
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfCycleLength: Int = getColumnIndexOrThrow(_stmt, "cycleLength")
        val _result: PeriodRecordEntity?
        if (_stmt.step()) {
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpCycleLength: Int
          _tmpCycleLength = _stmt.getLong(_columnIndexOfCycleLength).toInt()
          _result = PeriodRecordEntity(_tmpStartDate,_tmpEndDate,_tmpCycleLength)
        } else {
          _result = null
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
