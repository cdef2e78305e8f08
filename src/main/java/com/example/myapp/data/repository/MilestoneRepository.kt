/*
 * Passes milestone reads and writes straight through to the DAO, exposing all milestones as a
 * Flow.
 */
package com.example.myapp.data.repository

import com.example.myapp.data.local.dao.MilestoneDao
import com.example.myapp.data.local.entity.MilestoneEntity
import kotlinx.coroutines.flow.Flow

class MilestoneRepository(private val dao: MilestoneDao) {
    fun getAllMilestones(): Flow<List<MilestoneEntity>> = dao.getAllMilestones()

    suspend fun insert(milestone: MilestoneEntity) { dao.insert(milestone) }
    suspend fun update(milestone: MilestoneEntity) { dao.update(milestone) }
    suspend fun delete(milestone: MilestoneEntity) { dao.delete(milestone) }
}
