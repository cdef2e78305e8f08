/*
 * Room access to the milestones table. It offers a sorted live Flow for display, an unsorted
 * one-shot snapshot, and single and bulk writes.
 */
package com.example.myapp.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.myapp.data.local.entity.MilestoneEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MilestoneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(milestone: MilestoneEntity)

    /**
     * Matches the row by primary key, and changes nothing if no row has that key.
     */
    @Update
    suspend fun update(milestone: MilestoneEntity)

    @Delete
    suspend fun delete(milestone: MilestoneEntity)

    /**
     * Unfinished milestones (isCompleted 0) sort before finished ones (1), and each group is
     * ordered by earliest targetDate.
     */
    @Query("SELECT * FROM milestones ORDER BY isCompleted ASC, targetDate ASC")
    fun getAllMilestones(): Flow<List<MilestoneEntity>>

    // 获取所有里程碑快照
    @Query("SELECT * FROM milestones")
    suspend fun getAllSnapshot(): List<MilestoneEntity>

    // 批量插入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(milestones: List<MilestoneEntity>)
}
