/*
 * Draws the daily water screen from the state flow of WaterViewModel: a seven-day bar chart, a
 * progress card with a cup grid, and a reset button. Taps on cups and on the reset button call
 * addCup and resetDaily, which update the flow, so the screen recomposes from the new state and
 * keeps none of its own. WaterWeeklyChart takes the weekly records and the goal as plain
 * parameters. It draws bars, count labels and date labels on one Canvas, using formatDateLabel to
 * shorten each record's date string.
 */
package com.example.myapp.ui.tools.water

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.myapp.data.local.entity.WaterRecordEntity
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.orangeContainer
import com.example.myapp.ui.theme.textSecondary
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Passed as the content slot of the reset TextButton; its text uses textSecondary instead of the
 * button's default content colour.
 */
private val resetButtonLabel: @Composable RowScope.() -> Unit = { Text("重置", color = textSecondary) }

/**
 * Filled cups use this colour at 30% alpha; unfilled cups use WaterEmpty as it is.
 */
private val WaterBlue = Color(0xFF4FC3F7)
private val WaterEmpty = Color(0xFFE0E0E0)

@Composable
fun WaterScreen(model: WaterViewModel = viewModel()) {
    // Collection pauses while the lifecycle is below STARTED. Until the view model's init
    // coroutine finishes, state holds the WaterUiState defaults, so the chart shows its empty
    // message.
    val state by model.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("今日饮水", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(16.dp))

        // 本周饮水量走势
        WaterWeeklyChart(
            records = state.weeklyRecords,
            dailyGoal = state.dailyGoal,
            modifier = Modifier.fillMaxWidth(),
            onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(16.dp))

        // 进度卡片
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = orangeContainer)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "${state.cupCount} / ${state.dailyGoal} 杯",
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = orange
                )

                Spacer(Modifier.height(12.dp))

                // The lambda checks for a zero goal so it never divides by zero; for example, 3
                // cups against a goal of 8 gives 0.375.
                LinearProgressIndicator(
                    progress = {
                        if (state.dailyGoal > 0) state.cupCount.toFloat() / state.dailyGoal else 0f
                    },
                    Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .clip(RoundedCornerShape(5.dp)),
                    color = orange,
                    trackColor = orange.copy(alpha = 0.15f)
                )

                Spacer(Modifier.height(24.dp))

                // 杯子网格 (2行 x 4列)
                for (row in 0 until 2) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        for (col in 0 until 4) {
                            // The index runs row by row: row 1, col 2 gives 6, so that circle is
                            // filled once cupCount reaches 7.
                            val cupIndex = row * 4 + col
                            val filled = cupIndex < state.cupCount
                            // Every circle, filled or not, adds one cup when tapped. Taps are
                            // disabled once cupCount reaches dailyGoal, and addCup checks the same
                            // limit again.
                            Box(
                                modifier = Modifier
                                    .size(56.dp)
                                    .clip(CircleShape)
                                    .background(if (filled) WaterBlue.copy(alpha = 0.3f) else WaterEmpty)
                                    .clickable(enabled = state.cupCount < state.dailyGoal) { model.addCup() },
                                contentAlignment = Alignment.Center
                            ) {
                                Text("💧", style = MaterialTheme.typography.headlineSmall)
                            }
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        TextButton(onClick = { model.resetDaily() }, content = resetButtonLabel)
    }
}

@Composable
private fun WaterWeeklyChart(
    records: List<WaterRecordEntity>,
    dailyGoal: Int,
    modifier: Modifier = Modifier,
    onSurfaceVariant: Color = textSecondary
) {
    // all returns true on an empty list, so an empty records list also takes this branch, which
    // keeps the Canvas below from dividing by a zero count.
    val allEmpty = records.all { it.cupCount == 0 }

    if (allEmpty) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(150.dp)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            Text("暂无饮水记录", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        return
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(150.dp)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center
    ) {
    // These styles are built outside the Canvas because MaterialTheme can only be read in a
    // composable scope; the draw lambda only uses them.
    val textMeasurer = rememberTextMeasurer()
    val baseStyle = MaterialTheme.typography.labelSmall
    val barMutedStyle = baseStyle.copy(color = onSurfaceVariant)
    val barHighlightStyle = baseStyle.copy(color = orange)
    val barHighlightBoldStyle = baseStyle.copy(color = orange, fontWeight = FontWeight.Bold)
    val outlineColor = MaterialTheme.colorScheme.outline

    Canvas(modifier = Modifier.fillMaxSize()) {
        val count = records.size
        // The bottom 36dp holds the date labels, and 18dp at the top leaves room for the count
        // label over a full bar. At 150dp tall, bars end at 114dp and can be at most 96dp high.
        val labelHeight = 36.dp.toPx()
        val barAreaBottom = size.height - labelHeight
        val barAreaHeight = barAreaBottom - 18.dp.toPx()
        // Each record gets an equal slot, and its bar fills the middle half of it; with a 280dp
        // width and 7 records, slots are 40dp, bars 20dp and the inset 10dp.
        val slotWidth = size.width / count
        val barWidth = slotWidth * 0.5f
        val barLeftOffset = (slotWidth - barWidth) / 2f

        records.forEachIndexed { index, record ->
            val isToday = index == count - 1
            val barColor = if (isToday) orange else outlineColor

            // The fraction is clamped to 0..1, so a day over the goal draws a full-height bar; for
            // example, 10 cups with a goal of 8 gives 1.
            val fillFraction = if (dailyGoal > 0) {
                (record.cupCount.toFloat() / dailyGoal.toFloat()).coerceIn(0f, 1f)
            } else {
                0f
            }
            // A non-zero count gets at least 4dp so it stays visible: 1 cup against a goal of 100
            // would be about 0.96dp and is raised to 4dp.
            val barHeight = (fillFraction * barAreaHeight)
                .coerceAtLeast(if (record.cupCount > 0) 4.dp.toPx() else 0f)

            val x = index * slotWidth + barLeftOffset
            val barTop = barAreaBottom - barHeight

            // Days with zero height get a faint 2dp baseline instead of a bar.
            if (barHeight > 0f) {
                drawRoundRect(
                    color = barColor,
                    topLeft = Offset(x, barAreaBottom - barHeight),
                    size = Size(barWidth, barHeight),
                    cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx())
                )
            } else {
                drawRoundRect(
                    color = outlineColor.copy(alpha = 0.3f),
                    topLeft = Offset(x, barAreaBottom - 2.dp.toPx()),
                    size = Size(barWidth, 2.dp.toPx()),
                    cornerRadius = CornerRadius(1.dp.toPx(), 1.dp.toPx())
                )
            }

            val countStyle = if (isToday) barHighlightBoldStyle else barMutedStyle
            // The count is centred on the bar, 2dp above its top. For zero days barTop equals
            // barAreaBottom, so the count sits just above the baseline.
            val countLabel = textMeasurer.measure(record.cupCount.toString(), countStyle)
            drawText(
                countLabel,
                topLeft = Offset(x + barWidth / 2f - countLabel.size.width / 2f, barTop - countLabel.size.height - 2.dp.toPx())
            )

            val dateStyle = if (isToday) barHighlightStyle else barMutedStyle
            // Dates are drawn 4dp below the bar area, centred under the bar, and in orange for
            // today.
            val dateLabel = textMeasurer.measure(formatDateLabel(record.date), dateStyle)
            drawText(
                dateLabel,
                topLeft = Offset(x + barWidth / 2f - dateLabel.size.width / 2f, barAreaBottom + 4.dp.toPx())
            )
        }
    }
    }
}

/**
 * Turns an ISO yyyy-MM-dd string into MM/dd, so month 03 and day 05 become 03/05. If parsing
 * throws, the last five characters of the input are shown as they are.
 */
private fun formatDateLabel(dateStr: String): String {
    return try {
        val date = LocalDate.parse(dateStr)
        val formatter = DateTimeFormatter.ofPattern("MM/dd")
        date.format(formatter)
    } catch (_: Exception) {
        dateStr.takeLast(5)
    }
}
