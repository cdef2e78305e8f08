/*
 * Renders one countdown row in a lazy list: takes the milestone at the given index, reads its day
 * count from the current UI state, and binds the delete action to that milestone.
 */
package com.example.myapp.ui.tools.countdown

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.example.myapp.data.local.entity.MilestoneEntity

class CountdownItemContent(
    private val items: List<MilestoneEntity>,
    private val viewModel: CountdownViewModel,
    private val state: State<CountdownUiState>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // A milestone with no entry in daysMap is shown as 0 days.
        val days = state.value.daysMap[item.id] ?: 0L
        CountdownCard(
            item,
            days,
            { viewModel.delete(item) }
        )
    }
}
