/*
 * Turns a per-item key function into a lookup by index over the captured items list.
 */
package com.example.myapp.ui.record

import com.example.myapp.data.local.entity.TransactionEntity

class TransactionListKeyAccessor(
    private val key: (TransactionEntity) -> Any,
    private val items: List<TransactionEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
