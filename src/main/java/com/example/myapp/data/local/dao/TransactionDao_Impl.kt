/*
 * Stores money entries in the transactions table and answers listing, totalling, grouping and
 * search queries over them. Two insert adapters (one ABORT, one REPLACE) and a delete-by-id
 * adapter are built once in init, and each write runs inside a write transaction. Most readers
 * return Flows that createFlow reruns after any change to the table, rebuilding TransactionEntity
 * rows by column name. The property note is stored in the column title, and date in the column
 * timestamp. getMonthlyTotal and getAllSnapshot are one-time suspend reads, and
 * getMonthlyExpenseByCategory returns CategoryExpense pairs of a category and its summed amount.
 */
package com.example.myapp.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.TransactionEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TransactionDao_Impl(
  __db: RoomDatabase,
) : TransactionDao {
  private val __db: RoomDatabase

  /**
   * Used by insert. OR ABORT makes an id that already exists throw instead of overwriting the row.
   */
  private val __insertAdapterOfTransactionEntity: EntityInsertAdapter<TransactionEntity>

  /**
   * Used by insertAll. OR REPLACE lets a list carrying existing ids overwrite those rows.
   */
  private val __insertAdapterOfTransactionEntity_1: EntityInsertAdapter<TransactionEntity>

  private val __deleteAdapterOfTransactionEntity: EntityDeleteOrUpdateAdapter<TransactionEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTransactionEntity = object : EntityInsertAdapter<TransactionEntity>() {
      // Property names and column names differ: note goes to title and date goes to timestamp.
      // Every reader below uses the same mapping.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `transactions` (`id`,`amount`,`category`,`title`,`timestamp`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
        // nullif(?, 0) turns id 0 into NULL so the table assigns the id. Any other id is inserted
        // as given and, under ABORT, throws if it is already present.
        statement.bindLong(1, entity.id)
        // amount is bound as a double, so stored amounts are floating-point values.
        statement.bindDouble(2, entity.amount)
        statement.bindText(3, entity.category)
        // A null note is bound as SQL NULL, and the readers check isNull before reading this
        // column.
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpNote)
        }
        statement.bindLong(5, entity.date)
        statement.bindText(6, entity.type)
      }
    }
    this.__insertAdapterOfTransactionEntity_1 = object :
        EntityInsertAdapter<TransactionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `transactions` (`id`,`amount`,`category`,`title`,`timestamp`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindDouble(2, entity.amount)
        statement.bindText(3, entity.category)
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpNote)
        }
        statement.bindLong(5, entity.date)
        statement.bindText(6, entity.type)
      }
    }
    this.__deleteAdapterOfTransactionEntity = object :
        EntityDeleteOrUpdateAdapter<TransactionEntity>() {
      // Removes a row by id only. An id with no stored row removes nothing.
      protected override fun createQuery(): String = "DELETE FROM `transactions` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Runs as a write inside a transaction (false, true).
   */
  public override suspend fun insert(transaction: TransactionEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransactionEntity.insert(_connection, transaction)
  }

  /**
   * The whole list goes in one transaction, so an exception on any row rolls back the rows written
   * before it.
   */
  public override suspend fun insertAll(transactions: List<TransactionEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransactionEntity_1.insert(_connection, transactions)
  }

  public override suspend fun delete(transaction: TransactionEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfTransactionEntity.handle(_connection, transaction)
  }

  /**
   * Returns entries in the half-open range startOfMonth <= timestamp < startOfNextMonth, newest
   * first. For example, with bounds 100 and 200, an entry at 200 belongs to the next range, not
   * this one. The Flow re-emits after every change to the table.
   */
  public override fun getMonthlyTransactions(startOfMonth: Long, startOfNextMonth: Long): Flow<List<TransactionEntity>> {
    val _sql: String = "SELECT * FROM transactions WHERE timestamp >= ? AND timestamp < ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameters are 1-based and are bound in the order the ? marks appear in the SQL.
        _stmt.bindLong(_argIndex, startOfMonth)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startOfNextMonth)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        // The note property is read from the title column, and date from the timestamp column.
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item = TransactionEntity(id = _tmpId,amount = _tmpAmount,category = _tmpCategory,note = _tmpNote,date = _tmpDate,type = _tmpType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sums amount over the half-open range for every type value, because the query does not filter
   * on type. For example, entries of 12.5 and 7.5 give 20.0. SUM over zero rows yields NULL, so an
   * empty range returns null rather than 0.0. Runs once, read-only and without a transaction.
   */
  public override suspend fun getMonthlyTotal(start: Long, end: Long): Double? {
    val _sql: String = "SELECT SUM(amount) FROM transactions WHERE timestamp >= ? AND timestamp < ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, start)
        _argIndex = 2
        _stmt.bindLong(_argIndex, end)
        val _result: Double?
        if (_stmt.step()) {
          // A NULL from SUM means no row fell in the range, and it is returned as null.
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getDouble(0)
          }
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
   * Returns entries whose category equals the argument under SQL =, newest first. The Flow
   * re-emits after any change to the table.
   */
  public override fun getByCategory(category: String): Flow<List<TransactionEntity>> {
    val _sql: String = "SELECT * FROM transactions WHERE category = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item = TransactionEntity(id = _tmpId,amount = _tmpAmount,category = _tmpCategory,note = _tmpNote,date = _tmpDate,type = _tmpType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns per-category totals within the half-open range, counting only rows whose type equals
   * the fixed literal in the SQL, smallest total first. For example, amounts 5.0 and 3.0 under
   * category A and 4.0 under category B give B with 4.0, then A with 8.0.
   */
  public override fun getMonthlyExpenseByCategory(startOfMonth: Long, startOfNextMonth: Long):
      Flow<List<CategoryExpense>> {
    val _sql: String = """
        SELECT category, SUM(amount) as total
        FROM transactions
        WHERE timestamp >= ? 
          AND timestamp < ?
          AND type = '支出'
        GROUP BY category
        ORDER BY total ASC
    """
    // Re-emits whenever the transactions table changes, even when the change falls outside the
    // requested month.
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startOfMonth)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startOfNextMonth)
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        // total is the alias given in the SQL, so it is looked up by that name.
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _result: MutableList<CategoryExpense> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryExpense
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpTotal: Double
          _tmpTotal = _stmt.getDouble(_columnIndexOfTotal)
          // CategoryExpense receives category and then total by position.
          _item = CategoryExpense(_tmpCategory,_tmpTotal)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns entries whose title contains the query anywhere, with timestamps from start to end
   * inclusive at both ends, unlike the half-open monthly queries; for example, end 200 keeps an
   * entry at 200. An empty query matches every non-null title, rows with a NULL title never match,
   * and any % or _ in the query act as LIKE wildcards.
   */
  public override fun searchTransactions(query: String, start: Long, end: Long): Flow<List<TransactionEntity>> {
    val _sql: String = "SELECT * FROM transactions WHERE title LIKE '%' || ? || '%' AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query text fills the ? between the two % pieces, so callers pass the bare search
        // text.
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindLong(_argIndex, start)
        _argIndex = 3
        _stmt.bindLong(_argIndex, end)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item = TransactionEntity(id = _tmpId,amount = _tmpAmount,category = _tmpCategory,note = _tmpNote,date = _tmpDate,type = _tmpType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same substring search on title with no time limit, newest first, and re-emits after
   * any change to the table.
   */
  public override fun searchAllTransactions(query: String): Flow<List<TransactionEntity>> {
    val _sql: String = "SELECT * FROM transactions WHERE title LIKE '%' || ? || '%' ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item = TransactionEntity(id = _tmpId,amount = _tmpAmount,category = _tmpCategory,note = _tmpNote,date = _tmpDate,type = _tmpType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every entry once, read-only and without a transaction, in no set order.
   */
  public override suspend fun getAllSnapshot(): List<TransactionEntity> {
    val _sql: String = "SELECT * FROM transactions"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item = TransactionEntity(id = _tmpId,amount = _tmpAmount,category = _tmpCategory,note = _tmpNote,date = _tmpDate,type = _tmpType)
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
     * Returns an empty list because each property binds directly as a double, long or text value,
     * so no converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
