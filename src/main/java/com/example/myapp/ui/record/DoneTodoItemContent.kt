package com.example.myapp.ui.record

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.ui.record.components.TodoRow

class DoneTodoItemContent(
    private val items: List<TodoEntity>,
    private val viewModel: RecordViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // The index must lie within items, or this throws; items is the list passed at
            // construction.
            val todo = items[index]
            TodoRow(todo = todo, onToggle = { viewModel.toggleTodo(todo) }, onDelete = { viewModel.deleteTodo(todo) })
        }
    }
}
