/*
 * Shows a heading above a two-column grid of square tool cards built from a fixed private list.
 * Each card draws its tint, emoji, name and description from one ToolItem. Tapping a card passes
 * that item's route string to NavController.navigate, so each route has to name a destination in
 * the graph that controller holds. List order is grid order, filled left to right and row by row.
 */
package com.example.myapp.ui.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.myapp.ui.theme.textSecondary

/**
 * With two columns these six entries make three rows, so an odd count would leave the last card
 * alone on the left.
 */
private val tools = listOf(
    ToolItem("⏳", "倒数日", "记录重要日期", "tools/countdown", Color(0xFFFFF3E0)),
    ToolItem("🍅", "番茄钟", "专注 + 休息", "tools/pomodoro", Color(0xFFFCE4EC)),
    ToolItem("💧", "喝水提醒", "记录每日饮水", "tools/water", Color(0xFFE3F2FD)),
    ToolItem("🌸", "生理周期", "记录与预测", "tools/period", Color(0xFFF3E5F5)),
    ToolItem("💊", "吃药提醒", "按时吃药", "tools/medicine", Color(0xFFE8F5E9)),
    ToolItem("⚙️", "设置", "通知与偏好", "settings", Color(0xFFF5F5F5)),
)

@Composable
fun ToolsScreen(navController: NavController) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
    ) {
        Text(
            "🛠 工具",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        // The grid scrolls by itself and takes the height left after the heading, so the outer
        // Column must stay non-scrollable or the lazy grid would get unbounded height constraints.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(tools) { t ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clickable { navController.navigate(t.route) },
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = t.tint, contentColor = Color(0xFF1F1F1F)),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    // Centers the three texts in the square; a long name wraps and stays centered.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(12.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(t.emoji, style = MaterialTheme.typography.displaySmall)
                        Spacer(Modifier.height(8.dp))
                        Text(t.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                        Spacer(Modifier.height(2.dp))
                        Text(t.description, style = MaterialTheme.typography.bodySmall, color = textSecondary, textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}
