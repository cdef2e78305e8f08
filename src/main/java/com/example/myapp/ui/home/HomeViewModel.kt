/*
 * Keeps the home screen's state in one StateFlow of HomeUiState, which starts from
 * SharedPreferences and local data sources and is then filled in by coroutines on viewModelScope.
 * Each coroutine replaces the state with a copy that changes only its own fields, so the zodiac
 * fortune, quote, habit and spending updates do not overwrite one another's values. Construction
 * runs three steps: loadData starts the repository collectors, and the zodiac and quote fetches
 * replace the local fortune and quote when their network calls succeed. The UI calls
 * selectZodiacSign, refreshQuote, loadData and toggleHabit later to change or reload parts of that
 * state.
 */
package com.example.myapp.ui.home

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.myapp.MyApp
import com.example.myapp.data.QuoteDataSource
import com.example.myapp.data.ZodiacFortune
import com.example.myapp.data.ZodiacFortuneDataSource
import com.example.myapp.data.ZodiacSign
import com.example.myapp.data.api.RetrofitClient
import com.example.myapp.ui.settings.SettingsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val prefs: SharedPreferences = application.getSharedPreferences("zodiac_prefs", android.content.Context.MODE_PRIVATE)
    private val settingsPrefs: SharedPreferences = application.getSharedPreferences("settings_prefs", android.content.Context.MODE_PRIVATE)

    /**
     * Both casts throw if the Application is not MyApp.
     */
    private val habitRepo = (application as MyApp).habitRepo
    private val transactionRepo = (application as MyApp).transactionRepo

    /**
     * loadZodiacSign is called twice here and reads the same preference both times, so the sign
     * and the fortune derived from it match.
     */
    private val _uiState = MutableStateFlow(
        HomeUiState(
            today = formatToday(),
            zodiacSign = loadZodiacSign(),
            zodiacFortune = ZodiacFortuneDataSource.getFortune(loadZodiacSign()),
            monthlyBudget = settingsPrefs.getInt(SettingsViewModel.KEY_MONTHLY_BUDGET, 0)
        )
    )
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()
    /**
     * Holds only the collector jobs started by the latest loadData call.
     */
    private val loadJobs = mutableListOf<Job>()

    init {
        loadData()
        fetchZodiacFromApi()
        fetchQuoteFromApi()
    }

    /**
     * A saved name that no longer matches a ZodiacSign constant makes valueOf throw, so the sign
     * falls back to the one for today's date, as it does when nothing is saved.
     */
    private fun loadZodiacSign(): ZodiacSign {
        val savedName = prefs.getString("selected_sign", null)
        return if (savedName != null) {
            try { ZodiacSign.valueOf(savedName) } catch (_: Exception) { ZodiacSign.fromDate(LocalDate.now()) }
        } else {
            ZodiacSign.fromDate(LocalDate.now())
        }
    }

    /**
     * The local fortune is shown at once, and the network fetch may replace it later.
     */
    fun selectZodiacSign(sign: ZodiacSign) {
        prefs.edit().putString("selected_sign", sign.name).apply()
        _uiState.value = _uiState.value.copy(
            zodiacSign = sign,
            zodiacFortune = ZodiacFortuneDataSource.getFortune(sign)
        )
        fetchZodiacFromApi()
    }

    private fun fetchZodiacFromApi() {
        viewModelScope.launch {
            try {
                val api = RetrofitClient.zodiacApi
                val key = "YOUR_API_KEY"
                // The sign is read at launch time; a reply that arrives after selectZodiacSign
                // picked another sign is dropped below.
                val sign = _uiState.value.zodiacSign
                val signName = sign.displayName
                val response = api.getFortune(key, signName, "today")
                // A null result leaves the locally generated fortune in place.
                val result = response.result ?: return@launch

                val fortune = ZodiacFortune(
                    sign = sign,
                    overall = parseScore(result.all),
                    overallText = result.summary,
                    love = parseScore(result.love),
                    loveText = "爱情运势指数 ${result.love}",
                    work = parseScore(result.work),
                    workText = "工作运势指数 ${result.work}",
                    wealth = parseScore(result.money),
                    wealthText = "财运指数 ${result.money}",
                    luckyColor = result.color,
                    luckyNumber = result.number
                )
                if (_uiState.value.zodiacSign == sign) _uiState.value = _uiState.value.copy(zodiacFortune = fortune)
            } catch (e: Exception) {
                // Any failure, whether network or parsing, is only logged, and the local fortune
                // stays.
                android.util.Log.w("HomeViewModel", "API fetch failed, using local data", e)
            }
        }
    }

    /**
     * Maps a percentage string to a 1 to 5 score in steps of 20, for example "85%" gives 5 and "45
     * %" gives 3; text that is not a number counts as 50 and gives 3.
     */
    private fun parseScore(percentStr: String): Int {
        val num = percentStr.replace("%", "").trim().toIntOrNull() ?: 50
        return when {
            num >= 80 -> 5
            num >= 60 -> 4
            num >= 40 -> 3
            num >= 20 -> 2
            else -> 1
        }
    }

    private fun fetchQuoteFromApi() {
        viewModelScope.launch {
            // quoteLoading is set before the request, and both branches below clear it.
            _uiState.value = _uiState.value.copy(quoteLoading = true)
            try {
                val response = RetrofitClient.hitokotoApi.getHitokoto()
                // Uses the author, then the source, then a fixed fallback name when both are null.
                val author = response.fromWho ?: response.from ?: "佚名"
                val quote = QuoteDataSource.Quote(response.hitokoto, author)
                _uiState.value = _uiState.value.copy(
                    quote = quote,
                    quoteLoading = false
                )
            } catch (e: Exception) {
                android.util.Log.w("HomeViewModel", "Hitokoto API failed, using local quote", e)
                // A random local quote replaces the one on screen when the request fails.
                _uiState.value = _uiState.value.copy(
                    quote = QuoteDataSource.getRandomQuote(),
                    quoteLoading = false
                )
            }
        }
    }

    fun refreshQuote() {
        fetchQuoteFromApi()
    }

    /**
     * Reloads the budget each time, so a value changed in settings shows up when this is called
     * again.
     */
    fun loadData() {
        // 预算在设置页修改后回到首页即生效
        _uiState.value = _uiState.value.copy(monthlyBudget = settingsPrefs.getInt(SettingsViewModel.KEY_MONTHLY_BUDGET, 0))
        // The collectors of an earlier call are cancelled, so repeated calls do not add more.
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()
        // 加载习惯
        loadJobs += viewModelScope.launch {
            // On each emission from the habit flow, isCheckedToday is called once per habit, one
            // after another, before the whole list and its checked set are published together.
            habitRepo.getAllHabits().collect { habits ->
                val checkedIds = mutableSetOf<Long>()
                habits.forEach { habit ->
                    if (habitRepo.isCheckedToday(habit.id)) {
                        checkedIds.add(habit.id)
                    }
                }
                _uiState.value = _uiState.value.copy(
                    habits = habits,
                    checkedHabitIds = checkedIds
                )
            }
        }

        // 加载本月开支
        loadJobs += viewModelScope.launch {
            val now = LocalDate.now()
            transactionRepo.getMonthlyExpenseByCategory(now.year, now.monthValue)
                .collect { expenses ->
                    val total = expenses.sumOf { -it.total }
                    val top = expenses.maxByOrNull { -it.total }?.category ?: ""
                    _uiState.value = _uiState.value.copy(
                        monthlyExpense = total,
                        topExpenseCategory = top
                    )
                }
        }

        // 加载本月账单数
        loadJobs += viewModelScope.launch {
            val now = LocalDate.now()
            // Only the number of transactions this month is kept, not the list.
            transactionRepo.getMonthlyTransactions(now.year, now.monthValue)
                .collect { transactions ->
                    _uiState.value = _uiState.value.copy(
                        monthlyTransactionCount = transactions.size
                    )
                }
        }
    }

    fun toggleHabit(habitId: Long) {
        viewModelScope.launch {
            habitRepo.toggleToday(habitId)
            // The checked set is flipped locally after the repository toggle instead of being read
            // back from it.
            val newCheckedIds = _uiState.value.checkedHabitIds.toMutableSet()
            if (newCheckedIds.contains(habitId)) {
                newCheckedIds.remove(habitId)
            } else {
                newCheckedIds.add(habitId)
            }
            _uiState.value = _uiState.value.copy(checkedHabitIds = newCheckedIds)
            // The widget is asked to refresh after the state is updated.
            com.example.myapp.widget.TodayWidgetProvider.requestUpdate(getApplication())
        }
    }

    private fun formatToday(): String {
        val today = LocalDate.now()
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so % 7 turns Sunday into index 0
        // and Monday into index 1, matching the list order.
        val weekDay = listOf("日", "一", "二", "三", "四", "五", "六")[today.dayOfWeek.value % 7]
        return "${today.monthValue}月${today.dayOfMonth}日 星期$weekDay"
    }
}
