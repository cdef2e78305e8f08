/*
 * Binds a WaterRecordEntity into an INSERT OR REPLACE on water_records, so a conflicting row is
 * replaced. The date goes to parameter 1 and cupCount, widened to Long, to parameter 2.
 */
package com.example.myapp.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.example.myapp.data.local.entity.WaterRecordEntity

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
internal class WaterRecordEntityInsertAdapter : EntityInsertAdapter<WaterRecordEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `water_records` (`date`,`cupCount`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: WaterRecordEntity) {
    statement.bindText(1, entity.date)
    statement.bindLong(2, entity.cupCount.toLong())
  }
}
