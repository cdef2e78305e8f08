package com.example.myapp.ui.record

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.myapp.data.local.entity.HabitEntity
import com.example.myapp.data.local.entity.TodoEntity
import com.example.myapp.data.local.entity.TransactionEntity
import com.example.myapp.widget.TodayWidgetProvider
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class RecordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The repositories come from the Application cast to MyApp, so any other Application type
     * throws ClassCastException here.
     */
    private val transactionRepo = (application as com.example.myapp.MyApp).transactionRepo
    private val habitRepo = (application as com.example.myapp.MyApp).habitRepo
    private val todoRepo = (application as com.example.myapp.MyApp).todoRepo

    private val _uiState = MutableStateFlow(RecordUiState())
    val uiState: StateFlow<RecordUiState> = _uiState.asStateFlow()

    /**
     * These jobs hold the running collectors so that a stale month or search flow cannot keep
     * writing into state after the user moves on.
     */
    private var loadJob: Job? = null
    private var searchJob: Job? = null

    init {
        loadMonth(LocalDate.now().year, LocalDate.now().monthValue)
        observeHabits()
        observeTodos()
    }

    fun loadMonth(year: Int, month: Int) {
        loadJob?.cancel()
        // Year and month are set before any data arrives, so prevMonth and nextMonth step from the
        // requested month even while it is still loading.
        _uiState.value = _uiState.value.copy(year = year, month = month)
        loadJob = viewModelScope.launch {
            // combine emits only after both flows have emitted, then again on each change of
            // either. Negative amounts count as expense and positive as income: -30, -20 and 100
            // give totalExpense 50 and totalIncome 100, and a zero amount counts toward neither.
            combine(
                transactionRepo.getMonthlyTransactions(year, month),
                transactionRepo.getMonthlyExpenseByCategory(year, month)
            ) { txns, cats ->
                // 近6月汇总随当月记录的每次变化重新加载
                val monthlyTotals = transactionRepo.getMonthlyTotals(year, month, 6)
                _uiState.value = _uiState.value.copy(
                    monthlyTrends = monthlyTotals,
                    transactions = txns,
                    categoryExpenses = cats,
                    totalExpense = txns.filter { it.amount < 0 }.sumOf { -it.amount },
                    totalIncome = txns.filter { it.amount > 0 }.sumOf { it.amount }
                )
            }.collect {}
        }
    }

    fun prevMonth() {
        val s = _uiState.value
        // January of year Y steps back to December of Y-1.
        val (y, m) = if (s.month == 1) s.year - 1 to 12 else s.year to s.month - 1
        loadMonth(y, m)
    }

    fun nextMonth() {
        val s = _uiState.value
        // December of year Y steps forward to January of Y+1.
        val (y, m) = if (s.month == 12) s.year + 1 to 1 else s.year to s.month + 1
        loadMonth(y, m)
    }

    fun addTransaction(amount: Double, category: String, note: String?) {
        viewModelScope.launch {
            transactionRepo.insert(
                TransactionEntity(amount = amount, category = category, note = note, date = System.currentTimeMillis())
            )
        }
    }

    fun deleteTransaction(txn: TransactionEntity) {
        viewModelScope.launch { transactionRepo.delete(txn) }
    }

    // ========== search & filter ==========

    fun setSearchQuery(query: String) {
        _uiState.value = _uiState.value.copy(
            searchQuery = query,
            isSearching = query.isNotBlank() || _uiState.value.selectedCategory != null
        )
        searchJob?.cancel()
        // A null filteredTransactions means no filter is active, which differs from an empty
        // result list.
        if (query.isBlank() && _uiState.value.selectedCategory == null) {
            _uiState.value = _uiState.value.copy(filteredTransactions = null)
            return
        }
        searchJob = viewModelScope.launch {
            // When both a query and a category are set, only the text search runs and the category
            // is not applied.
            val flow = if (query.isNotBlank()) {
                transactionRepo.searchAllTransactions(query)
            } else {
                // The !! holds because the early return above has ruled out a blank query with a
                // null category.
                transactionRepo.getByCategory(_uiState.value.selectedCategory!!)
            }
            flow.collect { results ->
                _uiState.value = _uiState.value.copy(filteredTransactions = results)
            }
        }
    }

    fun setCategoryFilter(category: String?) {
        _uiState.value = _uiState.value.copy(selectedCategory = category)
        // The current query is run again so that the new category takes effect.
        setSearchQuery(_uiState.value.searchQuery)
    }

    fun clearSearch() {
        // The job is cancelled before clearing so that a pending emission cannot refill
        // filteredTransactions.
        searchJob?.cancel()
        _uiState.value = _uiState.value.copy(
            searchQuery = "",
            isSearching = false,
            filteredTransactions = null,
            selectedCategory = null
        )
    }

    // ========== habit tracker ==========

    private fun observeHabits() {
        viewModelScope.launch {
            habitRepo.getAllHabits().collect { habits ->
                val checked = habits.filter { habitRepo.isCheckedToday(it.id) }.map { it.id }.toSet()
                // 加载30天打卡历史
                val today = LocalDate.now()
                val startDate = today.minusDays(29)
                // This gives 30 date strings from oldest to newest: index 0 is today minus 29 days
                // and index 29 is today, matching the window that starts at startDate.
                val last30 = (0..29).map { today.minusDays(it.toLong()).toString() }.reversed()
                // 逐个查询每个习惯30天内的打卡记录
                val historyMap = mutableMapOf<Long, Set<String>>()
                for (habit in habits) {
                    historyMap[habit.id] = habitRepo.getCheckedDates(habit.id, startDate, today).toSet()
                }
                _uiState.value = _uiState.value.copy(
                    habits = habits,
                    checkedHabitIds = checked,
                    habitHeatmapData = historyMap,
                    daysList = last30
                )
            }
        }
    }

    fun toggleHabit(habitId: Long) {
        viewModelScope.launch {
            habitRepo.toggleToday(habitId)
            // 直接更新本地打卡状态
            val newChecked = _uiState.value.checkedHabitIds.toMutableSet()
            if (habitId in newChecked) newChecked.remove(habitId) else newChecked.add(habitId)
            // Today's heatmap cell follows the same flip.
            val today = LocalDate.now().toString()
            val days = _uiState.value.habitHeatmapData[habitId].orEmpty()
            // The map is rebuilt with +, so StateFlow sees a value that differs from the old one.
            _uiState.value = _uiState.value.copy(
                checkedHabitIds = newChecked,
                habitHeatmapData = _uiState.value.habitHeatmapData +
                    (habitId to if (habitId in newChecked) days + today else days - today)
            )
            // The widget is refreshed only after the toggle write has finished.
            TodayWidgetProvider.requestUpdate(getApplication())
        }
    }

    fun addHabit(name: String, emoji: String) {
        viewModelScope.launch {
            habitRepo.addHabit(name, emoji)
            TodayWidgetProvider.requestUpdate(getApplication())
        }
    }

    fun deleteHabit(habit: HabitEntity) {
        viewModelScope.launch {
            habitRepo.deleteHabit(habit)
            TodayWidgetProvider.requestUpdate(getApplication())
        }
    }

    // ========== tab switching & todo ==========

    fun selectTab(index: Int) {
        _uiState.value = _uiState.value.copy(selectedTab = index)
    }

    private fun observeTodos() {
        viewModelScope.launch {
            todoRepo.getAllTodos().collect { todos ->
                _uiState.value = _uiState.value.copy(todos = todos)
            }
        }
    }

    fun addTodo(title: String, dueDate: String?) {
        viewModelScope.launch {
            todoRepo.addTodo(title, dueDate)
            TodayWidgetProvider.requestUpdate(getApplication())
        }
    }

    fun toggleTodo(todo: TodoEntity) {
        viewModelScope.launch {
            todoRepo.toggleDone(todo)
            TodayWidgetProvider.requestUpdate(getApplication())
        }
    }

    fun deleteTodo(todo: TodoEntity) {
        viewModelScope.launch {
            todoRepo.deleteTodo(todo)
            TodayWidgetProvider.requestUpdate(getApplication())
        }
    }

    fun clearCompletedTodos() {
        viewModelScope.launch {
            todoRepo.clearCompleted()
            TodayWidgetProvider.requestUpdate(getApplication())
        }
    }
}
