/*
 * Implements MilestoneDao as SQL over the milestones table, using the single RoomDatabase passed
 * to the constructor. Three statement adapters are built once in init and reused. Each one turns a
 * MilestoneEntity into bound parameters for an insert, a delete or an update, and every suspend
 * write runs one of them inside a write transaction. Reads go the other way: a prepared SELECT is
 * stepped row by row, and each row is rebuilt into a MilestoneEntity by finding its columns by
 * name. getAllMilestones returns a Flow that reruns its query when the table changes, while
 * getAllSnapshot reads once.
 */
package com.example.myapp.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.MilestoneEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every method works through the database given to the constructor. Apart from that handle, the
 * class holds only the three adapters built from it.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MilestoneDao_Impl(
  __db: RoomDatabase,
) : MilestoneDao {
  private val __db: RoomDatabase

  /**
   * Shared by insert and insertAll. INSERT OR REPLACE means a row whose id already exists is
   * replaced rather than raising a conflict error.
   */
  private val __insertAdapterOfMilestoneEntity: EntityInsertAdapter<MilestoneEntity>

  private val __deleteAdapterOfMilestoneEntity: EntityDeleteOrUpdateAdapter<MilestoneEntity>

  private val __updateAdapterOfMilestoneEntity: EntityDeleteOrUpdateAdapter<MilestoneEntity>
  init {
    this.__db = __db
    // The id goes through nullif(?, 0), so an entity with id 0 binds NULL and the table's own key
    // rule picks the id. An entity with id 7 is written as 7 and, under REPLACE, overwrites any
    // existing row 7.
    this.__insertAdapterOfMilestoneEntity = object : EntityInsertAdapter<MilestoneEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `milestones` (`id`,`title`,`emoji`,`targetDate`,`type`,`isCompleted`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MilestoneEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.emoji)
        statement.bindLong(4, entity.targetDate)
        statement.bindText(5, entity.type)
        // The Boolean is stored as 1 or 0, and the readers below map any non-zero value back to
        // true.
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfMilestoneEntity = object :
        EntityDeleteOrUpdateAdapter<MilestoneEntity>() {
      // Matches on id alone, so the other fields of the passed entity do not affect which row is
      // removed. An id with no stored row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `milestones` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MilestoneEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfMilestoneEntity = object :
        EntityDeleteOrUpdateAdapter<MilestoneEntity>() {
      // OR ABORT makes a constraint failure throw and undo this one statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `milestones` SET `id` = ?,`title` = ?,`emoji` = ?,`targetDate` = ?,`type` = ?,`isCompleted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MilestoneEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.emoji)
        statement.bindLong(4, entity.targetDate)
        statement.bindText(5, entity.type)
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // The id is bound twice: once as the new value (parameter 1) and once in the WHERE clause
        // (parameter 7). The row therefore keeps its id, and if no row has that id nothing
        // changes.
        statement.bindLong(7, entity.id)
      }
    }
  }

  /**
   * The arguments false, true run the block as a write inside a transaction, so a failed insert
   * leaves nothing half written.
   */
  public override suspend fun insert(milestone: MilestoneEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfMilestoneEntity.insert(_connection, milestone)
  }

  /**
   * The whole list is inserted in one transaction, so an exception partway through rolls back the
   * rows already written.
   */
  public override suspend fun insertAll(milestones: List<MilestoneEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMilestoneEntity.insert(_connection, milestones)
  }

  public override suspend fun delete(milestone: MilestoneEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfMilestoneEntity.handle(_connection, milestone)
  }

  public override suspend fun update(milestone: MilestoneEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfMilestoneEntity.handle(_connection, milestone)
  }

  /**
   * Unfinished milestones (isCompleted 0) come first, and each group is ordered by ascending
   * targetDate. createFlow watches the milestones table and reruns the query after each write to
   * it. For example, updating one milestone to completed moves it behind every open one in the
   * next emitted list.
   */
  public override fun getAllMilestones(): Flow<List<MilestoneEntity>> {
    val _sql: String = "SELECT * FROM milestones ORDER BY isCompleted ASC, targetDate ASC"
    return createFlow(__db, false, arrayOf("milestones")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so their order in the table does not matter. A missing column
        // throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfTargetDate: Int = getColumnIndexOrThrow(_stmt, "targetDate")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<MilestoneEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MilestoneEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpTargetDate: Long
          _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          // isCompleted is read as a number: 0 gives false and any other value gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          _item = MilestoneEntity(_tmpId,_tmpTitle,_tmpEmoji,_tmpTargetDate,_tmpType,_tmpIsCompleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every milestone once with no ORDER BY, so row order is whatever SQLite returns. The
   * arguments true, false run it as a read-only call without a transaction.
   */
  public override suspend fun getAllSnapshot(): List<MilestoneEntity> {
    val _sql: String = "SELECT * FROM milestones"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfTargetDate: Int = getColumnIndexOrThrow(_stmt, "targetDate")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<MilestoneEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MilestoneEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpTargetDate: Long
          _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          _item = MilestoneEntity(_tmpId,_tmpTitle,_tmpEmoji,_tmpTargetDate,_tmpType,_tmpIsCompleted)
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
     * No type converters are needed, because every field maps directly to a text or integer
     * column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
