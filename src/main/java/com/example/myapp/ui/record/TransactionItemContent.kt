/*
 * Draws the transaction at a given index of items as a TransactionRow, matching the composable
 * (LazyItemScope, Int) lambda shape.
 */
package com.example.myapp.ui.record

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.myapp.data.local.entity.TransactionEntity
import com.example.myapp.ui.record.components.TransactionRow

class TransactionItemContent(
    private val items: List<TransactionEntity>,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Only index is used; scope is ignored, and an out-of-range index throws.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        TransactionRow(items[index])
    }
}
