/*
 * Draws a monthly spending trend chart, or a 150dp placeholder text when no month has a non-zero
 * amount. Otherwise a Canvas draws, in order, a shaded area under the line, four horizontal grid
 * lines, the line segments, and a ringed dot per month, and a Row of equal-width month labels sits
 * below it.
 */
package com.example.myapp.ui.record.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.textSecondary

/**
 * 月度折线图
 * 全部为0（或无数据）时显示占位文字
 */
@Composable
fun TrendLine(
    amounts: List<Double>,     // 每月的支出金额（从早到晚，可能含0）
    startYear: Int,
    startMonth: Int,
    modifier: Modifier = Modifier
) {
    // An empty list also yields false here, so it shows the placeholder; negative amounts count as
    // data.
    val hasData = amounts.any { it != 0.0 }
    if (!hasData) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(150.dp),
            contentAlignment = Alignment.Center
        ) {
            Text("暂无历史数据", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        return
    }

    // The list is non-empty here, so the elvis fallback is not reached. The floor of 1.0 keeps
    // small maxima from stretching the scale: with a max of 0.5, that point sits halfway up rather
    // than at the top.
    val maxAmount = (amounts.maxOrNull() ?: 1.0).coerceAtLeast(1.0)
    // Month numbers wrap past December: startMonth 11 with idx 2 gives (10 + 2) % 12 + 1 = 1,
    // labelled "1 月".
    val monthLabels = amounts.mapIndexed { idx, _ ->
        val m = ((startMonth - 1 + idx) % 12) + 1
        val y = (startMonth - 1 + idx) / 12
        "${m} 月"
    }

    // Theme colors are read here because the Canvas draw block is not composable and cannot read
    // MaterialTheme itself.
    val surfaceColor = MaterialTheme.colorScheme.surface
    val outlineColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
        ) {
            val w = size.width
            val h = size.height
            val paddingV = 20f
            val paddingTop = 40f
            val chartHeight = h - paddingTop - paddingV
            // Points span the full width from x = 0 to x = w: 5 amounts on w = 400 give spacing
            // 100. A single amount divides by 1, putting its only point at x = 0.
            val spacing = w / (amounts.size - 1).coerceAtLeast(1)

            // 数据点坐标
            val points = amounts.mapIndexed { idx, v ->
                val x = idx * spacing
                // The value maxAmount maps to paddingTop and 0 maps to the baseline: with h = 300,
                // chartHeight is 240, so half of max lands at 40 + 120 = 160.
                val y = paddingTop + chartHeight * (1f - (v / maxAmount).toFloat())
                Offset(x, y)
            }

            // A closed area needs at least two points, so a single month gets no fill.
            if (points.size >= 2) {
                // 折线下方的填充区域
                val fillPath = Path().apply {
                    val startPt = points.first()
                    moveTo(startPt.x, startPt.y)
                    for (i in 1 until points.size) {
                        val pt = points[i]
                        lineTo(pt.x, pt.y)
                    }
                    // These two lines drop from the last point to the baseline and run back to the
                    // first point's x, closing the region under the line.
                    lineTo(points.last().x, paddingTop + chartHeight)
                    lineTo(points.first().x, paddingTop + chartHeight)
                    close()
                }
                // The fill is drawn first so the grid, line and dots paint over it.
                drawPath(fillPath, color = orange.copy(alpha = 0.1f))
            }

            // 网格线
            for (i in 0..3) {
                // i from 0 to 3 places lines at the top, one third, two thirds and the baseline of
                // the chart area.
                val y = paddingTop + chartHeight * i / 3
                drawLine(
                    color = outlineColor,
                    start = Offset(0f, y),
                    end = Offset(w, y),
                    strokeWidth = 1f
                )
            }

            // 相邻数据点之间连线
            for (i in 0 until (points.size - 1)) {
                drawLine(
                    color = orange,
                    start = points[i],
                    end = points[i + 1],
                    strokeWidth = 2.5f
                )
            }

            // 数据点：所有点都画（包括0值点），用外圈+内圈区分
            points.forEach { pt ->
                drawCircle(
                    color = orange,
                    radius = 4.dp.toPx(),
                    center = pt
                )
                // The smaller surface-colored circle over the orange one leaves an orange ring, so
                // zero-value points on the baseline stay visible.
                drawCircle(
                    color = surfaceColor,
                    radius = 2.dp.toPx(),
                    center = pt
                )
            }
        }
        // 月份标签
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            for (label in monthLabels) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
