/*
 * Holds the settings screen's fixed text as composable lambdas kept in top-level values, so each
 * piece is built once and reused wherever it is passed. Section headers and the page title take a
 * LazyItemScope receiver, so they can only be called inside lazy list items. Button labels take a
 * RowScope receiver to fit Material 3 button content slots.
 */
package com.example.myapp.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.myapp.ui.theme.textSecondary

/**
 * The five section headers repeat the same padding, textSecondary color, SemiBold weight and
 * titleMedium style, so a style change must be made in each to keep them matching.
 */
internal val appearanceSectionTitle: @Composable LazyItemScope.() -> Unit = { Text(text = "外观", modifier = Modifier.padding(top = 8.dp, bottom = 4.dp), color = textSecondary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium) }

internal val waterSectionTitle: @Composable LazyItemScope.() -> Unit = { Text(text = "喝水", modifier = Modifier.padding(top = 8.dp, bottom = 4.dp), color = textSecondary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium) }

internal val pomodoroSectionTitle: @Composable LazyItemScope.() -> Unit = { Text(text = "番茄钟", modifier = Modifier.padding(top = 8.dp, bottom = 4.dp), color = textSecondary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium) }

internal val dataSectionTitle: @Composable LazyItemScope.() -> Unit = { Text(text = "数据", modifier = Modifier.padding(top = 8.dp, bottom = 4.dp), color = textSecondary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium) }

internal val notificationSectionTitle: @Composable LazyItemScope.() -> Unit = { Text(text = "通知", modifier = Modifier.padding(top = 8.dp, bottom = 4.dp), color = textSecondary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium) }

/**
 * Has no top padding and uses Bold headlineMedium with the theme's default color, setting it apart
 * from the section headers.
 */
internal val settingsTitle: @Composable LazyItemScope.() -> Unit = { Text(text = "⚙️ 设置", modifier = Modifier.padding(bottom = 4.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium) }

internal val confirmButtonLabel: @Composable RowScope.() -> Unit = { Text("确定") }

/**
 * Has no receiver, so it fits a slot that takes a plain composable lambda, such as a dialog title.
 */
internal val reminderTimeDialogTitle: @Composable () -> Unit = { Text("选择提醒时间") }

internal val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text("取消") }

internal val exportButtonLabel: @Composable RowScope.() -> Unit = { Text("导出数据") }

internal val importButtonLabel: @Composable RowScope.() -> Unit = { Text("导入数据") }
