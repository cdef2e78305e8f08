/*
 * Runs a focus-then-break countdown on one screen. A remembered state moves Idle → Running → Break
 * → Finished, and a coroutine effect ticks it once a second. Each phase that reaches zero records
 * a session through the view model's addSession. Lengths come from the settings preferences, and
 * the end of a focus phase may post a notification. The ticking loop, the countdown text and the
 * buttons' enabled flags all read the same timerState, so only Start leaves Idle and Reset returns
 * to Idle from any phase.
 */
package com.example.myapp.ui.tools.pomodoro

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.myapp.notifications.NotificationHelper
import com.example.myapp.ui.settings.SettingsViewModel
import com.example.myapp.ui.theme.orange
import com.example.myapp.ui.theme.orangeContainer
import com.example.myapp.ui.theme.teal
import com.example.myapp.ui.theme.textSecondary
import kotlinx.coroutines.delay

@Composable
fun PomodoroScreen(viewModel: PomodoroViewModel = viewModel()) {
    // Collected only while the lifecycle is at least started; it feeds only the today card at the
    // bottom, not the timer.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // remember keeps one preferences handle across recompositions; absent keys fall back to the
    // defaults passed below (25 and 5 minutes, switch on).
    val prefs = remember { context.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE) }
    // The lengths set in settings are read once when the screen opens; −1/+1 change only this
    // screen's focus length.
    var focusMinutes by remember { mutableIntStateOf(prefs.getInt(SettingsViewModel.KEY_POMODORO_FOCUS, 25)) }
    // A plain remembered value, not state, so the break length stays fixed for the screen's life;
    // 5 minutes later becomes Break(300).
    val breakMinutes = remember { prefs.getInt(SettingsViewModel.KEY_POMODORO_BREAK, 5) }
    // Plain remember, not rememberSaveable, so the phase and seconds left are lost when the
    // activity is recreated or the screen leaves composition.
    var timerState by remember { mutableStateOf<TimerState>(TimerState.Idle) }

    // One loop per phase, keyed on the state's class, so the seconds tick without waiting for a
    // recomposition in between; reset to Idle cancels the pending tick.
    LaunchedEffect(timerState::class) {
        // A phase change alters the effect key, so this coroutine is cancelled during its next
        // delay and a new one starts; for Idle or Finished the new loop exits at once.
        while (timerState is TimerState.Running || timerState is TimerState.Break) {
            delay(1000)
            // Read after the wait, so a reset that came meanwhile is not overwritten.
            timerState = when (val current = timerState) {
                is TimerState.Running -> if (current.secondsLeft > 1) {
                    // Counts down only while more than one second is left, so Running(1) goes
                    // straight to the break on the next tick and 00:00 is never shown for focus.
                    TimerState.Running(current.secondsLeft - 1)
                } else {
                    // Stores the configured length, not time actually spent; with 25 minutes this
                    // records 1500 seconds as "focus", and a reset before the end records nothing.
                    viewModel.addSession(focusMinutes * 60, "focus")
                    // The switch is read now, so a change in settings applies to the next finish.
                    if (prefs.getBoolean(SettingsViewModel.KEY_POMODORO, true) &&
                        NotificationHelper.hasPermission(context)
                    ) {
                        // Posted from the effect's coroutine, at most once per completed focus
                        // phase.
                        NotificationHelper.showPomodoroFinished(context)
                    }
                    // The break starts at its full length with no pause, and the change of class
                    // restarts the effect for it.
                    TimerState.Break(breakMinutes * 60)
                }
                is TimerState.Break -> if (current.secondsLeft > 1) {
                    TimerState.Break(current.secondsLeft - 1)
                } else {
                    // Records the break length the same way; a 5-minute break stores 300 seconds.
                    viewModel.addSession(breakMinutes * 60, "break")
                    // Finished is left only by Reset, since Start is enabled only in Idle.
                    TimerState.Finished
                }
                else -> current
            }
        }
    }

    // In Idle the count follows focusMinutes, so pressing +1 at 25 minutes shows 26:00 at once.
    val (label, secondsLeft) = when (val current = timerState) {
        TimerState.Idle -> "准备专注" to focusMinutes * 60
        is TimerState.Running -> "专注中" to current.secondsLeft
        is TimerState.Break -> "休息一下" to current.secondsLeft
        // Shows zero whatever lengths were set.
        TimerState.Finished -> "完成啦 🎉" to 0
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = "🍅 番茄钟",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth()
        )

        // ── Timer ───────────────────────────────────────────────────────────────
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = orangeContainer)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(label, style = MaterialTheme.typography.titleMedium, color = textSecondary)
                Spacer(Modifier.height(8.dp))
                // Integer division and remainder split the seconds: 1499 gives 24 and 59, shown as
                // 24:59; %02d pads but does not cap, so 100 minutes or more prints three digits.
                Text(
                    text = "%02d:%02d".format(secondsLeft / 60, secondsLeft % 60),
                    style = MaterialTheme.typography.displayLarge,
                    fontWeight = FontWeight.Bold,
                    color = if (timerState is TimerState.Break) teal else orange
                )
                Spacer(Modifier.height(16.dp))
                // The length can change only before a session starts, and never below one minute.
                val idle = timerState == TimerState.Idle
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The one-minute floor holds because the button is disabled at 1, not because
                    // the value is clamped.
                    OutlinedButton(
                        onClick = { focusMinutes-- },
                        enabled = idle && focusMinutes > 1,
                        content = ComposableSingletonsPomodoroScreen.minusOneLabel
                    )
                    Text("专注 $focusMinutes 分钟", style = MaterialTheme.typography.bodyLarge)
                    // Has no upper limit, unlike the minus button.
                    OutlinedButton(
                        onClick = { focusMinutes++ },
                        enabled = idle,
                        content = ComposableSingletonsPomodoroScreen.plusOneLabel
                    )
                }
            }
        }

        // ── Controls ────────────────────────────────────────────────────────────
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Starts from the current focusMinutes, so a length changed with the buttons takes
            // effect here.
            Button(
                onClick = { timerState = TimerState.Running(focusMinutes * 60) },
                enabled = timerState == TimerState.Idle,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = orange)
            ) {
                Text("开始", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            }
            // Back to Idle without storing the unfinished session.
            OutlinedButton(
                onClick = { timerState = TimerState.Idle },
                shape = RoundedCornerShape(12.dp),
                content = ComposableSingletonsPomodoroScreen.resetLabel
            )
        }

        // ── Today ───────────────────────────────────────────────────────────────
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Today's totals come from the view model, not from this timer; integer
                    // division floors them, so 1499 seconds shows 24.
                    Text("${state.todayFocusSeconds / 60} 分钟", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text("今日专注", style = MaterialTheme.typography.bodySmall, color = textSecondary)
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("${state.todaySessionCount} 个", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text("完成番茄", style = MaterialTheme.typography.bodySmall, color = textSecondary)
                }
            }
        }
    }
}
