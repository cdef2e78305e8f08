/*
 * Room access to the habits table. getAllHabits is a live Flow that re-emits on table changes, and
 * getAllHabitsSnapshot reads the same rows once.
 */
package com.example.myapp.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.myapp.data.local.entity.HabitEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HabitDao {
    @Query("SELECT * FROM habits")
    fun getAllHabits(): Flow<List<HabitEntity>>

    /**
     * Uses Room's default ABORT conflict rule, so inserting a habit whose key already exists
     * throws, unlike insertAll, which replaces.
     */
    @Insert
    suspend fun insert(habit: HabitEntity)

    @Delete
    suspend fun delete(habit: HabitEntity)

    // 批量插入习惯
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(habits: List<HabitEntity>)

    // 获取所有习惯的快照
    @Query("SELECT * FROM habits")
    suspend fun getAllHabitsSnapshot(): List<HabitEntity>
}
