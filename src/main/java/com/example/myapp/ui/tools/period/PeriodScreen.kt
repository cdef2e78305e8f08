/*
 * Renders the period-tracking screen as one scrolling column of cards fed by PeriodViewModel's
 * uiState. The cards show the last recorded start date, a cycle-length stepper, a prediction of
 * the next start, a button that records today, and up to three history entries. State flows one
 * way, from the view model into the composables. Each user action goes back through a view-model
 * call, adjustCycle or recordToday, so the screen holds no mutable data of its own and simply
 * redraws when a new state is emitted. CycleHistoryCard draws each history entry and parses that
 * record's stored date strings itself.
 */
package com.example.myapp.ui.tools.period

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.myapp.data.local.entity.PeriodRecordEntity
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.orangeContainer
import com.example.myapp.ui.theme.teal
import com.example.myapp.ui.theme.textPrimary
import com.example.myapp.ui.theme.textSecondary
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Every date in this file uses this formatter. It prints month and day without zero padding and
 * without a year, so month 3 day 7 renders as 3月7日, and the same day in different years looks
 * identical.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("M月d日")

/**
 * The default argument gets the view model scoped to the nearest ViewModelStoreOwner, so the same
 * instance survives recomposition and configuration changes. Callers can pass their own instance
 * to share or replace it.
 */
@Composable
fun PeriodScreen(
    model: PeriodViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the current state.
    val state by model.uiState.collectAsStateWithLifecycle()

    // verticalScroll is applied before padding, so the 16 dp inset belongs to the scrolled content
    // and moves with it. The column can grow taller than the screen once history cards appear.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "🌸 生理周期",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )

        // ── Last start date ─────────────────────────────────────────────────────
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "上次开始",
                    style = MaterialTheme.typography.labelLarge,
                    color = textSecondary
                )
                Spacer(modifier = Modifier.height(8.dp))
                // When no start date is recorded the elvis branch shows a placeholder instead.
                state.lastStartDate?.let { date ->
                    Text(
                        text = date.format(dateFormatter),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold
                    )
                    // The NARROW Chinese weekday name is a single character, so the 周 prefix
                    // yields a two-character label such as 周三.
                    Text(
                        text = "周${date.dayOfWeek.getDisplayName(java.time.format.TextStyle.NARROW, Locale.CHINESE)}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = textSecondary
                    )
                } ?: Text(
                    text = "未记录",
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = textSecondary
                )
            }
        }

        // ── Cycle length ────────────────────────────────────────────────────────
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "周期天数",
                    style = MaterialTheme.typography.labelLarge,
                    color = textSecondary
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    // This button is enabled only while the length is above 21. At 21 it greys
                    // out, so the screen never sends a decrement from the lower bound stated in
                    // the caption below.
                    FilledTonalButton(
                        onClick = { model.adjustCycle(-1) },
                        enabled = state.cycleLength > 21,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.filledTonalButtonColors(
                            containerColor = orangeContainer
                        ),
                        content = ComposableSingletonsPeriodScreenKt.minusButtonLabel
                    )

                    // The fixed 60 dp width keeps both buttons in place when the number's rendered
                    // width changes between values.
                    Text(
                        text = "${state.cycleLength}",
                        style = MaterialTheme.typography.headlineLarge,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.width(60.dp),
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center
                    )

                    // This mirrors the minus button. It is enabled only below 35, so 34 is the
                    // last value from which a +1 request can be sent.
                    FilledTonalButton(
                        onClick = { model.adjustCycle(1) },
                        enabled = state.cycleLength < 35,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.filledTonalButtonColors(
                            containerColor = orangeContainer
                        ),
                        content = ComposableSingletonsPeriodScreenKt.plusButtonLabel
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "范围 21 – 35 天",
                    style = MaterialTheme.typography.bodySmall,
                    color = textSecondary
                )
            }
        }

        // ── Prediction ──────────────────────────────────────────────────────────
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "预测下次",
                    style = MaterialTheme.typography.labelLarge,
                    color = textSecondary
                )
                Spacer(modifier = Modifier.height(8.dp))
                // daysUntilNext is read only inside this non-null branch, so its value is shown
                // only when a predicted date exists.
                state.nextPredicted?.let { predicted ->
                    Text(
                        text = predicted.format(dateFormatter),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "周${predicted.dayOfWeek.getDisplayName(java.time.format.TextStyle.NARROW, Locale.CHINESE)}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = textSecondary
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Days until next
                    val daysText = when {
                        // Positive, zero and negative counts each get their own wording. For
                        // example, 5 gives 还有 5 天 and 0 gives 就是今天. -2 is negated and shows as 已过
                        // 2 天.
                        state.daysUntilNext > 0 -> "还有 ${state.daysUntilNext} 天"
                        state.daysUntilNext == 0 -> "就是今天"
                        else -> "已过 ${-state.daysUntilNext} 天"
                    }
                    // Every positive count, whether more than three days away or within one to
                    // three, uses the primary colour. Zero and negative counts, meaning the
                    // predicted day is today or already past, switch to the error colour.
                    val progressColor = when {
                        state.daysUntilNext > 3 -> MaterialTheme.colorScheme.primary
                        state.daysUntilNext in 1..3 -> MaterialTheme.colorScheme.primary
                        else -> MaterialTheme.colorScheme.error
                    }
                    // The background is the same colour as the text at 10 percent alpha, so the
                    // pill's tint always follows the colour chosen above.
                    Surface(
                        shape = RoundedCornerShape(12.dp),
                        color = progressColor.copy(alpha = 0.1f)
                    ) {
                        Text(
                            text = daysText,
                            style = MaterialTheme.typography.titleMedium,
                            color = progressColor,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
                        )
                    }
                } ?: run {
                    // This placeholder branch runs when nextPredicted is null. The hint text below
                    // ties that case to no start date having been recorded yet.
                    Text(
                        text = "—",
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = textSecondary
                    )
                    Text(
                        text = "请先记录开始日期",
                        style = MaterialTheme.typography.bodySmall,
                        color = textSecondary
                    )
                }
            }
        }

        // ── Record button ───────────────────────────────────────────────────────
        Button(
            onClick = { model.recordToday() },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = orange
            ),
            content = ComposableSingletonsPeriodScreenKt.recordStartButtonLabel
        )

        // ── History ─────────────────────────────────────────────────────────────
        if (state.historyRecords.isNotEmpty()) {
            // The whole section, heading included, sits inside the isNotEmpty check, so an empty
            // history shows no title either.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "📋 历史记录",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = textPrimary
            )

            // Only the first three records are drawn, in the order the view model's list supplies
            // them; any further records are not drawn on this screen.
            state.historyRecords.take(3).forEach { record ->
                CycleHistoryCard(record)
            }
        }
    }
}

/**
 * Lays out one record in a row of three columns spread apart with SpaceBetween: start, middle
 * marker and end. The stored dates are parsed with LocalDate.parse, which expects ISO yyyy-MM-dd
 * text and throws DateTimeParseException for anything else. A null endDate marks a record still in
 * progress. In that case the middle shows an in-progress label, and the right column shows the
 * record's cycleLength instead of an end date and a duration.
 */
@Composable
private fun CycleHistoryCard(record: PeriodRecordEntity) {
    val startDate = LocalDate.parse(record.startDate)
    val endDate = record.endDate?.let { LocalDate.parse(it) }
    // The duration counts both end days. Starting on day 3 and ending on day 7 gives DAYS.between
    // of 4, plus 1, which is 5. The value stays null without an end date, and it is printed only
    // inside the endDate != null branch below, so a null never reaches the text.
    val daysDuration = endDate?.let {
        java.time.temporal.ChronoUnit.DAYS.between(startDate, it).toInt() + 1
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ── Start date ───────────────────────────────────────────────
            Column {
                Text(
                    text = startDate.format(dateFormatter),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = teal
                )
                Text(
                    text = "周${startDate.dayOfWeek.getDisplayName(java.time.format.TextStyle.NARROW, Locale.CHINESE)} 开始",
                    style = MaterialTheme.typography.bodySmall,
                    color = textSecondary
                )
            }

            // ── Arrow / in progress ──────────────────────────────────────
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // This uses the same null test as the right column, so the arrow appears exactly
                // when an end date and a duration are shown beside it.
                if (endDate != null) {
                    Text(
                        text = "→",
                        style = MaterialTheme.typography.titleMedium,
                        color = textSecondary
                    )
                } else {
                    Text(
                        text = "进行中",
                        style = MaterialTheme.typography.bodySmall,
                        color = orange
                    )
                }
            }

            // ── End date + duration ──────────────────────────────────────
            Column(horizontalAlignment = Alignment.End) {
                if (endDate != null) {
                    Text(
                        text = endDate.format(dateFormatter),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = teal
                    )
                    Text(
                        text = "周${endDate.dayOfWeek.getDisplayName(java.time.format.TextStyle.NARROW, Locale.CHINESE)} 结束",
                        style = MaterialTheme.typography.bodySmall,
                        color = textSecondary
                    )
                    // This line is reached only when endDate is non-null, and daysDuration is then
                    // non-null too, so the interpolation always prints a number.
                    Text(
                        text = "共${daysDuration}天",
                        style = MaterialTheme.typography.labelSmall,
                        color = textPrimary,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    // An unfinished record falls back to the cycle length stored with that record,
                    // not the length currently set in the stepper above, so the two can differ.
                    Text(
                        text = "周期 ${record.cycleLength}天",
                        style = MaterialTheme.typography.bodyMedium,
                        color = textSecondary
                    )
                }
            }
        }
    }
}
