/*
 * Holds one lazily built Room database and four repositories over it, so the database file is not
 * touched until something first reads a repository or the database. onCreate loads the saved
 * theme, creates the notification channels and then schedules every reminder.
 */
package com.example.myapp

import android.app.Application
import androidx.room.Room
import androidx.work.Configuration
import com.example.myapp.data.local.AppDatabase
import com.example.myapp.data.repository.HabitRepository
import com.example.myapp.data.repository.MilestoneRepository
import com.example.myapp.data.repository.TodoRepository
import com.example.myapp.data.repository.TransactionRepository
import com.example.myapp.notifications.NotificationHelper
import com.example.myapp.notifications.ReminderScheduler
import com.example.myapp.ui.theme.ThemeConfig

/**
 * Holds the database and the repositories that the view models, workers and the widget read.
 * WorkManager is initialised on demand through Configuration.Provider.
 */
class MyApp : Application(), Configuration.Provider {

    /**
     * Every repository below reads this one instance, so they all share a single database;
     * Kotlin's default lazy mode builds it once even if several threads ask first at the same
     * moment.
     */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(this, AppDatabase::class.java, "liubai.db").build()
    }
    val habitRepo by lazy { HabitRepository(database.habitDao(), database.habitLogDao()) }
    val transactionRepo by lazy { TransactionRepository(database.transactionDao()) }
    val todoRepo by lazy { TodoRepository(database.todoDao()) }
    val milestoneRepo by lazy { MilestoneRepository(database.milestoneDao()) }

    /**
     * A new default Configuration is built on each read, with no custom worker factory or
     * executor.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs on every process start, including starts for background work,
        // so these three calls run again each time.
        ThemeConfig.load(this)
        NotificationHelper.createChannels(this)
        ReminderScheduler.scheduleAll(this)
    }
}
