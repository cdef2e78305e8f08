package com.example.myapp.ui.record

import com.example.myapp.data.local.entity.HabitEntity

// Maps a lazy-list index to the key of the item at that position.
class HabitListKeyAccessor(
    private val key: (HabitEntity) -> Any,
    private val items: List<HabitEntity>,
) : (Int) -> Any {
    /**
     * Index must be within items; out of range throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
