/*
 * Renders a compact check-in history in Compose, with a caption followed by one row per habit,
 * each pairing a fixed-width label with a small canvas grid. Every grid cell is one entry of
 * daysList. A cell is filled orange when that exact date string is in the habit's set from
 * heatmapData. The cell matching today's date also gets an orange outline.
 */
package com.example.myapp.ui.record.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textSecondary
import java.time.LocalDate

/**
 * 近 30 天打卡热力图。
 * 每个习惯一行，每行 30 个方格（5 行 × 6 列），已打卡橙色，未打卡浅灰，今天边框高亮。
 *
 * @param habits 习惯列表（用于显示 emoji + 名称）
 * @param heatmapData habitId → 已打卡日期集合
 * @param daysList 近 30 天日期字符串列表
 */
@Composable
fun HabitHeatmap(
    habits: List<HabitEntity>,
    heatmapData: Map<Long, Set<String>>,
    daysList: List<String>,
    modifier: Modifier = Modifier
) {
    // With no habits or no days, nothing is emitted at all, not even the caption.
    if (habits.isEmpty() || daysList.isEmpty()) return

    // LocalDate.toString gives ISO form such as 2024-05-09 in the system default zone, so daysList
    // and the sets must use the same format for today and check-ins to match.
    val today = LocalDate.now().toString()
    val density = LocalDensity.current
    // 方格设计：每格 16dp，间距 3dp，每行 6 格（约 30 天 = 5 行）
    val cellSize = 16.dp
    val cellGap = 3.dp
    // 计算网格高度：5 行
    val rows = 5
    val columns = 6
    // 16 × 5 + 3 × 4 gives a grid height of 92dp; the canvas width below is 16 × 6 + 3 × 5 =
    // 111dp.
    val gridHeight = cellSize * rows + cellGap * (rows - 1)

    val emptyColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "30天打卡",
            style = MaterialTheme.typography.labelMedium,
            color = textSecondary,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        habits.forEach { habit ->
            val history = heatmapData[habit.id] ?: emptySet()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 72dp label width makes every habit's grid start at the same x, so
                // columns line up across rows.
                Text(
                    "${habit.emoji} ${habit.name}",
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.width(72.dp)
                )
                Canvas(
                    modifier = Modifier.size(
                        cellSize * columns + cellGap * (columns - 1),
                        gridHeight
                    )
                ) {
                    val cellPx = cellSize.toPx()
                    val gapPx = cellGap.toPx()
                    // Cells fill left to right, then top to bottom, in daysList order. For
                    // example, index 7 maps to row 1, col 1, so both x and y equal cellPx + gapPx.
                    daysList.forEachIndexed { index, day ->
                        val row = index / columns
                        val col = index % columns
                        val x = col * (cellPx + gapPx)
                        val y = row * (cellPx + gapPx)
                        val checked = history.contains(day)
                        val isToday = day == today
                        val color = if (checked) orange else emptyColor
                        val cornerRadius = 3.dp.toPx()
                        drawRoundRect(
                            color = color,
                            topLeft = Offset(x, y),
                            size = Size(cellPx, cellPx),
                            cornerRadius = CornerRadius(cornerRadius)
                        )
                        // The outline is drawn after the fill so it sits on top. It uses the same
                        // orange, so on a checked today cell it mainly shows where the stroke
                        // extends past the cell edge.
                        if (isToday) {
                            drawRoundRect(
                                color = orange,
                                topLeft = Offset(x, y),
                                size = Size(cellPx, cellPx),
                                cornerRadius = CornerRadius(cornerRadius),
                                style = Stroke(width = 1.5.dp.toPx())
                            )
                        }
                    }
                }
            }
        }
    }
}
