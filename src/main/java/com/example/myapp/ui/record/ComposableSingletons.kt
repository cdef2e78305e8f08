/*
 * Keeps fixed pieces of UI (icons, titles, placeholder text, empty-list messages and list-end
 * spacers) as lambdas held in vals of one object, so each lambda is built once when the object
 * initializes and the same instance is used every time. Each lambda's type matches the slot that
 * takes it: plain for icon and title slots, LazyItemScope for lazy-list items, RowScope for
 * content laid out in a row. None reads or writes state, so they can be used in any order.
 */
package com.example.myapp.ui.record

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.myapp.ui.theme.textSecondary

/**
 * RecordScreen 中用到的、不捕获任何状态的 composable lambda（图标、标题、占位文案、底部留白）。
 */
internal object ComposableSingletons {
    /**
     * The contentDescription strings here and in the other icons are what screen readers announce;
     * passing null would leave the icon unlabeled.
     */
    internal val prevMonthIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "上月")
    }

    internal val nextMonthIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "下月")
    }

    /**
     * The section titles set no style, so they take the text style supplied by the slot they are
     * placed in.
     */
    internal val recordTitle: @Composable () -> Unit = { Text("💰 记账") }

    internal val pendingTitle: @Composable () -> Unit = { Text("📌 待办") }

    internal val habitTitle: @Composable () -> Unit = { Text("✅ 习惯") }

    internal val searchPlaceholder: @Composable () -> Unit = { Text("搜索全部记录...") }

    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, contentDescription = "搜索")
    }

    internal val clearIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "清除")
    }

    /**
     * The column spans the full width so CenterHorizontally can center the emoji and hint, and 48
     * dp of vertical padding keeps them clear of the list edges.
     */
    internal val emptyTodoItem: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("📌", style = MaterialTheme.typography.displayMedium)
            Spacer(Modifier.height(12.dp))
            Text("还没有待办，点右下角 + 添加", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }

    /**
     * The RowScope receiver means this label can only be placed where a RowScope is provided, such
     * as a Material button's content slot.
     */
    internal val clearDoneLabel: @Composable RowScope.() -> Unit = {
        Text("清除已完成", style = MaterialTheme.typography.labelMedium)
    }

    /**
     * The same 80 dp height recurs in the habit, search and month spacers; change all four
     * together to keep list ends alike.
     */
    internal val todoListBottomSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }

    internal val addLabel: @Composable RowScope.() -> Unit = { Text("+ 添加") }

    internal val emptyHabitItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "还没有习惯，点「+ 添加」创建第一个吧 🌱",
            modifier = Modifier.padding(vertical = 16.dp),
            color = textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    internal val habitListBottomSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }

    internal val noMatchItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "没有找到匹配的记录 🔍",
            modifier = Modifier.padding(vertical = 24.dp),
            color = textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    internal val searchResultsBottomSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }

    /**
     * SemiBold is set on top of titleMedium, so the weight stays fixed whatever the theme's
     * titleMedium defines.
     */
    internal val detailTitle: @Composable LazyItemScope.() -> Unit = {
        Text("📋 明细", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    }

    internal val emptyMonthItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "这个月还没有记录，点右下角 + 记一笔吧 ✨",
            modifier = Modifier.padding(vertical = 24.dp),
            color = textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    internal val monthListBottomSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }
}
