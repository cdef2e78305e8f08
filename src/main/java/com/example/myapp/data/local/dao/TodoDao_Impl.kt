package com.example.myapp.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.TodoEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TodoDao_Impl(
  __db: RoomDatabase,
) : TodoDao {
  private val __db: RoomDatabase

  /**
   * Single-row insert with OR ABORT: an id already in the table makes the statement fail and throw
   * instead of replacing the row.
   */
  private val __insertAdapterOfTodoEntity: EntityInsertAdapter<TodoEntity>

  private val __insertAdapterOfTodoEntity_1: EntityInsertAdapter<TodoEntity>

  private val __deleteAdapterOfTodoEntity: EntityDeleteOrUpdateAdapter<TodoEntity>

  private val __updateAdapterOfTodoEntity: EntityDeleteOrUpdateAdapter<TodoEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTodoEntity = object : EntityInsertAdapter<TodoEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `todos` (`id`,`title`,`dueDate`,`isCompleted`,`isFreeze`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TodoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        // A null dueDate has to go through bindNull, since bindText takes a non-null String. The
        // readers turn NULL back into null.
        val _tmpDueDate: String? = entity.dueDate
        if (_tmpDueDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDueDate)
        }
        // The isDone property is written to the isCompleted column as 1 or 0.
        val _tmp: Int = if (entity.isDone) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        // isFreeze is stored the same way, as 1 for true and 0 for false.
        val _tmp_1: Int = if (entity.isFreeze) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
      }
    }
    this.__insertAdapterOfTodoEntity_1 = object : EntityInsertAdapter<TodoEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `todos` (`id`,`title`,`dueDate`,`isCompleted`,`isFreeze`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TodoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpDueDate: String? = entity.dueDate
        if (_tmpDueDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDueDate)
        }
        val _tmp: Int = if (entity.isDone) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isFreeze) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
      }
    }
    this.__deleteAdapterOfTodoEntity = object : EntityDeleteOrUpdateAdapter<TodoEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `todos` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TodoEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfTodoEntity = object : EntityDeleteOrUpdateAdapter<TodoEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `todos` SET `id` = ?,`title` = ?,`dueDate` = ?,`isCompleted` = ?,`isFreeze` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TodoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpDueDate: String? = entity.dueDate
        if (_tmpDueDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDueDate)
        }
        val _tmp: Int = if (entity.isDone) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isFreeze) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * insert and insertAll differ only in conflict handling: a duplicate id throws here but is
   * replaced in insertAll.
   */
  public override suspend fun insert(todo: TodoEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfTodoEntity.insert(_connection, todo)
  }

  public override suspend fun insertAll(todos: List<TodoEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfTodoEntity_1.insert(_connection, todos)
  }

  public override suspend fun delete(todo: TodoEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfTodoEntity.handle(_connection, todo)
  }

  public override suspend fun update(todo: TodoEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfTodoEntity.handle(_connection, todo)
  }

  public override fun getAllTodos(): Flow<List<TodoEntity>> {
    val _sql: String = "SELECT * FROM todos ORDER BY isCompleted ASC, isFreeze DESC, dueDate ASC"
    return createFlow(__db, false, arrayOf("todos")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        // The isCompleted column feeds the isDone property.
        val _columnIndexOfIsDone: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfIsFreeze: Int = getColumnIndexOrThrow(_stmt, "isFreeze")
        val _result: MutableList<TodoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TodoEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDueDate: String?
          if (_stmt.isNull(_columnIndexOfDueDate)) {
            _tmpDueDate = null
          } else {
            _tmpDueDate = _stmt.getText(_columnIndexOfDueDate)
          }
          val _tmpIsDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDone).toInt()
          _tmpIsDone = _tmp != 0
          val _tmpIsFreeze: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFreeze).toInt()
          _tmpIsFreeze = _tmp_1 != 0
          // Named arguments tie each column value to its property, so the column name isCompleted
          // reaches isDone correctly.
          _item = TodoEntity(id = _tmpId,title = _tmpTitle,dueDate = _tmpDueDate,isDone = _tmpIsDone,isFreeze = _tmpIsFreeze)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteCompleted() {
    val _sql: String = "DELETE FROM todos WHERE isCompleted = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so one step runs it to completion and its result is not
        // needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllSnapshot(): List<TodoEntity> {
    val _sql: String = "SELECT * FROM todos"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDueDate: Int = getColumnIndexOrThrow(_stmt, "dueDate")
        val _columnIndexOfIsDone: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfIsFreeze: Int = getColumnIndexOrThrow(_stmt, "isFreeze")
        val _result: MutableList<TodoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TodoEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDueDate: String?
          if (_stmt.isNull(_columnIndexOfDueDate)) {
            _tmpDueDate = null
          } else {
            _tmpDueDate = _stmt.getText(_columnIndexOfDueDate)
          }
          val _tmpIsDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDone).toInt()
          _tmpIsDone = _tmp != 0
          val _tmpIsFreeze: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFreeze).toInt()
          _tmpIsFreeze = _tmp_1 != 0
          _item = TodoEntity(id = _tmpId,title = _tmpTitle,dueDate = _tmpDueDate,isDone = _tmpIsDone,isFreeze = _tmpIsFreeze)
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
     * No converters are needed: dueDate is already text, and the Booleans are mapped to 1 or 0 by
     * the code above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
