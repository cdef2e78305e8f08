/*
 * Holds nine screen-rendering lambdas, each created once, so every caller reuses the same instance
 * instead of building a new lambda. Each lambda has the shape navigation-compose expects for a
 * destination's content. It receives the current AnimatedContentScope and NavBackStackEntry,
 * ignores both, and calls one screen with no arguments.
 */
package com.example.myapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.myapp.ui.home.HomeScreen
import com.example.myapp.ui.play.FunScreen
import com.example.myapp.ui.record.RecordScreen
import com.example.myapp.ui.settings.SettingsScreen
import com.example.myapp.ui.tools.countdown.CountdownScreen
import com.example.myapp.ui.tools.medicine.MedicineScreen
import com.example.myapp.ui.tools.period.PeriodScreen
import com.example.myapp.ui.tools.pomodoro.PomodoroScreen
import com.example.myapp.ui.tools.water.WaterScreen

/**
 * The nested object's vals are initialized on its first access and kept for the life of the
 * process.
 */
internal object ComposableSingletons {
  // Shared content lambdas for the destinations of the navigation graph.
  internal object AppNavigationKt {
    /**
     * The back stack entry is unused, so no route arguments reach HomeScreen through this lambda.
     */
    internal val homeDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      HomeScreen()
    }
  
    internal val recordDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      RecordScreen()
    }
  
    internal val funDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      FunScreen()
    }
  
    internal val countdownDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      CountdownScreen()
    }
  
    internal val waterDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      WaterScreen()
    }
  
    internal val periodDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      PeriodScreen()
    }
  
    internal val pomodoroDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      PomodoroScreen()
    }
  
    internal val medicineDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      MedicineScreen()
    }
  
    /**
     * A new destination needs another val of this exact function type.
     */
    internal val settingsDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
      SettingsScreen()
    }
  }
}
