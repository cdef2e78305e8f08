package com.example.myapp.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.example.myapp.MainActivity
import com.example.myapp.MyApp
import com.example.myapp.R

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TodayWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // goAsync keeps the broadcast alive after onUpdate returns, and finish must be called
        // exactly once; the finally releases it even when refresh throws.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                refresh(context)
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        /** 强制刷新所有 Today 小组件 */
        fun requestUpdate(context: Context) {
            // AppWidgetProvider 只有在带上小组件 id 时才会回调 onUpdate
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, TodayWidgetProvider::class.java))
            val intent = Intent(context, TodayWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            }
            context.sendBroadcast(intent)
        }

        suspend fun refresh(context: Context) {
            val app = context.applicationContext as MyApp
            val db = app.database
            val today = LocalDate.now()

            // ── 习惯 ──
            val habits = db.habitDao().getAllHabitsSnapshot()
            // One log lookup per habit, keyed by today's ISO date string such as "2024-03-05"; a
            // habit counts as done when any log row exists.
            val doneCount = habits.count { db.habitLogDao().getLog(it.id, today.toString()) != null }
            val habitsText = if (habits.isEmpty()) "✅ 暂无习惯"
                             else "✅ 习惯 $doneCount/${habits.size} 已完成"
            // ── 倒数日 ──
            val milestones = db.milestoneDao().getAllSnapshot()
                .filter { it.type == "countdown" }
            // Each target date is converted to a local date in the system zone and paired with its
            // day count from today. Past dates go negative and are dropped, and the smallest count
            // wins. For example, with today on March 5 and targets on March 5 and March 20, the
            // counts are 0 and 15, so the 0 entry takes the "today" branch. On ties, the first in
            // DAO order is kept.
            val nearest = milestones
                .map { it to ChronoUnit.DAYS.between(today, Instant.ofEpochMilli(it.targetDate)
                    .atZone(ZoneId.systemDefault()).toLocalDate()) }
                .filter { it.second >= 0 }
                .minByOrNull { it.second }
            val countdownText = when {
                nearest == null     -> "⏳ 暂无倒数日"
                nearest.second == 0L -> "${nearest.first.emoji} ${nearest.first.title} · 就是今天！"
                else                -> "${nearest.first.emoji} ${nearest.first.title} · 还有 ${nearest.second} 天"
            }

            // ── 待办 ──
            val todos = db.todoDao().getAllSnapshot().filter { !it.isDone }
            val todoText = if (todos.isEmpty()) "📌 待办已全部完成 🎉"
                           else "📌 ${todos.size} 个待办 · ${todos.first().title}"

            // ── 日期 ──
            val weekdays = listOf("日", "一", "二", "三", "四", "五", "六")
            // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, and % 7 maps Sunday to index
            // 0, matching the list. For example, Sunday gives 7 % 7 = 0, which is "日".
            val dateText = "留白 · ${today.monthValue}月${today.dayOfMonth}日 星期${weekdays[today.dayOfWeek.value % 7]}"
            withContext(Dispatchers.Main) {
                val rv = RemoteViews(context.packageName, R.layout.widget_today)
                rv.setTextViewText(R.id.widget_date, dateText)
                rv.setTextViewText(R.id.widget_habits, habitsText)
                rv.setTextViewText(R.id.widget_countdown, countdownText)
                rv.setTextViewText(R.id.widget_todo, todoText)

                val openAppIntent = Intent(context, MainActivity::class.java)
                // With request code 0 and FLAG_UPDATE_CURRENT, every refresh reuses one
                // PendingIntent. FLAG_IMMUTABLE satisfies the mutability flag that Android 12+
                // requires.
                val pi = PendingIntent.getActivity(
                    context, 0, openAppIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                rv.setOnClickPendingIntent(R.id.widget_root, pi)

                val manager = AppWidgetManager.getInstance(context)
                manager.updateAppWidget(
                    manager.getAppWidgetIds(ComponentName(context, TodayWidgetProvider::class.java)),
                    rv,
                )
            }
        }
    }
}
