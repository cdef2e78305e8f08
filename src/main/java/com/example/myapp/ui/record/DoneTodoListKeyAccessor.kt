package com.example.myapp.ui.record

import com.example.myapp.data.local.entity.TodoEntity

// Maps a lazy-list index to the key of the item at that position.
class DoneTodoListKeyAccessor(
    private val key: (TodoEntity) -> Any,
    private val items: List<TodoEntity>,
) : (Int) -> Any {
    /**
     * Index must be within items; out of range throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
