/*
 * Declares the database as one accessor per DAO and holds no query code itself. AppDatabase_Impl
 * in the same package overrides each accessor with a lazily built DAO, so repeated calls return
 * one object. Room.databaseBuilder finds that class by the name AppDatabase plus _Impl, so
 * renaming or moving either class breaks the database build.
 */
package com.example.myapp.data.local

import androidx.room.RoomDatabase
import com.example.myapp.data.local.dao.HabitDao
import com.example.myapp.data.local.dao.HabitLogDao
import com.example.myapp.data.local.dao.MilestoneDao
import com.example.myapp.data.local.dao.PeriodDao
import com.example.myapp.data.local.dao.PomodoroDao
import com.example.myapp.data.local.dao.TodoDao
import com.example.myapp.data.local.dao.TransactionDao
import com.example.myapp.data.local.dao.WaterDao

/**
 * The app's Room database; AppDatabase_Impl, written by hand, holds the schema of its eight tables.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
    abstract fun habitDao(): HabitDao
    abstract fun habitLogDao(): HabitLogDao
    abstract fun milestoneDao(): MilestoneDao
    abstract fun todoDao(): TodoDao
    abstract fun waterDao(): WaterDao
    abstract fun pomodoroDao(): PomodoroDao
    abstract fun periodDao(): PeriodDao
}
