package com.example.myapp.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.myapp.data.local.entity.TodoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TodoDao {
    @Query("SELECT * FROM todos ORDER BY isCompleted ASC, isFreeze DESC, dueDate ASC")
    fun getAllTodos(): Flow<List<TodoEntity>>

    /**
     * Default ABORT conflict rule: a duplicate key throws here, whereas insertAll replaces.
     */
    @Insert
    suspend fun insert(todo: TodoEntity)

    @Delete
    suspend fun delete(todo: TodoEntity)

    @Update
    suspend fun update(todo: TodoEntity)

    // 批量删除所有已完成的任务
    @Query("DELETE FROM todos WHERE isCompleted = 1")
    suspend fun deleteCompleted()

    // 获取所有待办的快照
    @Query("SELECT * FROM todos")
    suspend fun getAllSnapshot(): List<TodoEntity>

    // 批量插入待办
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(todos: List<TodoEntity>)
}
