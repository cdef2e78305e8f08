/*
 * Draws one habit per lazy-list index as a HabitRow, reading its checked state from RecordUiState
 * and forwarding toggle and delete to RecordViewModel.
 */
package com.example.myapp.ui.record

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.ui.record.components.HabitRow

class HabitItemContent(
    private val items: List<HabitEntity>,
    private val viewModel: RecordViewModel,
    private val state: State<RecordUiState>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            val habit = items[index]
            // Reading state.value here recomposes this item when checkedHabitIds changes; a habit
            // counts as checked only if its id appears there.
            val isChecked = state.value.checkedHabitIds.contains(habit.id)
            HabitRow(habit = habit, isChecked = isChecked, onToggle = { viewModel.toggleHabit(habit.id) }, onDelete = { viewModel.deleteHabit(habit) })
        }
    }
}
