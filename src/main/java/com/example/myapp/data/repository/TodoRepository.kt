package com.example.myapp.data.repository

import com.example.myapp.data.local.dao.TodoDao
import com.example.myapp.data.local.entity.TodoEntity
import kotlinx.coroutines.flow.Flow

class TodoRepository(private val dao: TodoDao) {
    fun getAllTodos(): Flow<List<TodoEntity>> = dao.getAllTodos()

    suspend fun addTodo(title: String, dueDate: String?) {
        dao.insert(TodoEntity(title = title, dueDate = dueDate))
    }

    suspend fun toggleDone(todo: TodoEntity) {
        dao.update(todo.copy(isDone = !todo.isDone))
    }

    suspend fun deleteTodo(todo: TodoEntity) { dao.delete(todo) }

    suspend fun clearCompleted() { dao.deleteCompleted() }
}
