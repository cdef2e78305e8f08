/*
 * Shows the app's single Compose tree inside MyAppTheme, first asking for the notification
 * permission on Android 13 and later when NotificationHelper reports it missing.
 */
package com.example.myapp

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.myapp.navigation.AppNavigation
import com.example.myapp.notifications.NotificationHelper
import com.example.myapp.ui.theme.MyAppTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request does not block setContent, so the screens are built whatever the user
        // answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationHelper.hasPermission(this)) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
        setContent { MyAppTheme { AppNavigation() } }
    }
}
