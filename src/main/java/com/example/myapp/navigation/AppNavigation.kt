/*
 * Hosts the app's screens in a Scaffold whose bottom bar holds four tabs. The bar reads the
 * current route from the back stack entry state, which updates on every navigation, so the
 * highlighted tab follows both tab taps and navigation made from inside screens. The NavHost maps
 * each route string to its screen. Tapping a tab navigates by the same strings that bottomItems
 * holds, so a route renamed in one place must be renamed in the other.
 */
package com.example.myapp.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.myapp.navigation.ComposableSingletons.AppNavigationKt
import com.example.myapp.ui.tools.ToolsScreen

/**
 * route is both the NavHost destination the tab opens and the key used to decide whether the tab
 * is selected.
 */
private class BottomItem(val route: String, val label: String, val icon: ImageVector)

private val bottomItems = listOf(
    BottomItem("home", "今日", Icons.Filled.Home),
    BottomItem("record", "记录", Icons.AutoMirrored.Filled.List),
    BottomItem("fun", "好玩", Icons.Filled.Star),
    BottomItem("tools", "工具", Icons.Filled.Build),
)

@Composable
fun AppNavigation() {
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    /**
     * This is null before the first destination is set, which leaves every tab unselected.
     */
    val currentRoute = backStackEntry?.destination?.route
    Scaffold(
        bottomBar = {
            NavigationBar {
                bottomItems.forEach { item ->
                    // A tool or settings page keeps the tools tab selected.
                    val selected = currentRoute == item.route ||
                        (item.route == "tools" && (currentRoute?.startsWith("tools/") == true || currentRoute == "settings"))
                    NavigationBarItem(
                        selected = selected,
                        onClick = {
                            navController.navigate(item.route) {
                                // Popping back to the start destination stops the back stack from
                                // growing with each tab switch, so Back from any other tab returns
                                // to home.
                                popUpTo(navController.graph.findStartDestination().id)
                                // Reselecting the tab already on top reuses that entry instead of
                                // stacking a second copy.
                                launchSingleTop = true
                            }
                        },
                        icon = { Icon(item.icon, contentDescription = null) },
                        label = { Text(item.label) },
                    )
                }
            }
        },
    ) { padding ->
        NavHost(navController, startDestination = "home", modifier = Modifier.padding(padding)) {
            composable("home", content = AppNavigationKt.homeDestination)
            composable("record", content = AppNavigationKt.recordDestination)
            composable("fun", content = AppNavigationKt.funDestination)
            // Only this route builds its content inline, handing ToolsScreen the navController.
            // The tools/ routes and settings below are the ones that keep the tools tab
            // highlighted.
            composable("tools") { ToolsScreen(navController) }
            composable("tools/countdown", content = AppNavigationKt.countdownDestination)
            composable("tools/water", content = AppNavigationKt.waterDestination)
            composable("tools/period", content = AppNavigationKt.periodDestination)
            composable("tools/pomodoro", content = AppNavigationKt.pomodoroDestination)
            composable("tools/medicine", content = AppNavigationKt.medicineDestination)
            composable("settings", content = AppNavigationKt.settingsDestination)
        }
    }
}
