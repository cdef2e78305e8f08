/*
 * Adapts a per-item content type function into a lookup by index over a fixed items list.
 */
package com.example.myapp.ui.record

import com.example.myapp.data.local.entity.TransactionEntity

class SearchResultContentTypeAccessor(
    private val contentType: (TransactionEntity) -> Any?,
    private val items: List<TransactionEntity>,
) : (Int) -> Any? {
    /**
     * An index outside items throws from the list access.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
