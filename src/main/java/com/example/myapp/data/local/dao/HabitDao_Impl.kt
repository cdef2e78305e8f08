/*
 * Runs the SQL behind HabitDao on the habits table. Two insert adapters differ only in their
 * conflict rule, one adapter deletes by id, and two reads turn rows into HabitEntity. Writes and
 * the snapshot read are suspend calls through performSuspending. getAllHabits instead returns a
 * Flow that re-runs its query whenever habits is written, because it registers that table name
 * with createFlow. Every statement is prepared on a connection Room passes in and is closed in
 * finally, even when mapping throws.
 */
package com.example.myapp.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.HabitEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HabitDao_Impl(
  __db: RoomDatabase,
) : HabitDao {
  private val __db: RoomDatabase

  /**
   * Used by insert. INSERT OR ABORT means inserting a habit whose nonzero id already exists fails
   * with a constraint error instead of overwriting that row.
   */
  private val __insertAdapterOfHabitEntity: EntityInsertAdapter<HabitEntity>

  /**
   * Used by insertAll. INSERT OR REPLACE means a habit whose id already exists replaces that row.
   */
  private val __insertAdapterOfHabitEntity_1: EntityInsertAdapter<HabitEntity>

  private val __deleteAdapterOfHabitEntity: EntityDeleteOrUpdateAdapter<HabitEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfHabitEntity = object : EntityInsertAdapter<HabitEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; any
      // other id is stored as given. A HabitEntity with id 0 gets a fresh id, while one with id 7
      // is written as row 7.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `habits` (`id`,`name`,`emoji`,`createdAt`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HabitEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.emoji)
        statement.bindLong(4, entity.createdAt)
      }
    }
    this.__insertAdapterOfHabitEntity_1 = object : EntityInsertAdapter<HabitEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `habits` (`id`,`name`,`emoji`,`createdAt`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HabitEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.emoji)
        statement.bindLong(4, entity.createdAt)
      }
    }
    this.__deleteAdapterOfHabitEntity = object : EntityDeleteOrUpdateAdapter<HabitEntity>() {
      // Matches on id only, so the entity's other fields are ignored. An id with no row deletes
      // nothing.
      protected override fun createQuery(): String = "DELETE FROM `habits` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HabitEntity) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * The two flags mean not read-only and inside a transaction, so the insert runs as a write
   * transaction.
   */
  public override suspend fun insert(habit: HabitEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfHabitEntity.insert(_connection, habit)
  }

  /**
   * The whole list is written in one transaction. Because of REPLACE, when two entries share a
   * nonzero id the later one is what remains.
   */
  public override suspend fun insertAll(habits: List<HabitEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfHabitEntity_1.insert(_connection, habits)
  }

  public override suspend fun delete(habit: HabitEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfHabitEntity.handle(_connection, habit)
  }

  /**
   * Emits the full table at once and again after every write to habits. There is no ORDER BY, so
   * row order is whatever SQLite returns.
   */
  public override fun getAllHabits(): Flow<List<HabitEntity>> {
    val _sql: String = "SELECT * FROM habits"
    return createFlow(__db, false, arrayOf("habits")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before stepping, and the lookup throws if a
        // column is missing. Because of this, SELECT * does not depend on column order.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<HabitEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HabitEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = HabitEntity(_tmpId,_tmpName,_tmpEmoji,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-time read of the same rows: read-only and outside a transaction. Unlike getAllHabits, it
   * does not watch for later changes.
   */
  public override suspend fun getAllHabitsSnapshot(): List<HabitEntity> {
    val _sql: String = "SELECT * FROM habits"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<HabitEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HabitEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = HabitEntity(_tmpId,_tmpName,_tmpEmoji,_tmpCreatedAt)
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
