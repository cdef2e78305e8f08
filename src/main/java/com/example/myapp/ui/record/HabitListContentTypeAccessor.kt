package com.example.myapp.ui.record

import com.example.myapp.data.local.entity.HabitEntity

// Maps a lazy-list index to the content type of the item at that position.
class HabitListContentTypeAccessor(
    private val contentType: (HabitEntity) -> Any?,
    private val items: List<HabitEntity>,
) : (Int) -> Any? {
    /**
     * Indexes items directly, so items must match the list the lazy layout was given.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
