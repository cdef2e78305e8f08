package com.example.myapp.ui.record.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textPrimary
import com.example.myapp.ui.theme.textSecondary

/**
 * One to-do: a check for its done state, the title (struck through and dimmed once done), the due
 * date when it has one, and a delete button.
 */
@Composable
fun TodoRow(todo: TodoEntity, onToggle: () -> Unit, onDelete: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = todo.isDone,
            onCheckedChange = { onToggle() },
            colors = CheckboxDefaults.colors(checkedColor = orange)
        )
        // weight(1f) gives the text column all width left after the checkbox and delete button, so
        // a long title wraps inside it instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                todo.title,
                style = MaterialTheme.typography.bodyLarge,
                color = if (todo.isDone) textSecondary else textPrimary,
                textDecoration = if (todo.isDone) TextDecoration.LineThrough else null
            )
            // A null dueDate draws no second line, so an undated to-do stays one line tall.
            if (todo.dueDate != null) {
                Text("📅 ${todo.dueDate}", style = MaterialTheme.typography.labelMedium, color = textSecondary)
            }
        }
        IconButton(onClick = onDelete) {
            // The content description lets screen readers announce the icon-only button.
            Icon(Icons.Filled.Delete, contentDescription = "删除", tint = textSecondary)
        }
    }
}
