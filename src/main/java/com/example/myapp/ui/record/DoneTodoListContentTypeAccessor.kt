package com.example.myapp.ui.record

import com.example.myapp.data.local.entity.TodoEntity

// Maps a lazy-list index to the content type of the item at that position.
class DoneTodoListContentTypeAccessor(
    private val contentType: (TodoEntity) -> Any?,
    private val items: List<TodoEntity>,
) : (Int) -> Any? {
    /**
     * Indexes items directly, so items must match the list the lazy layout was given.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
