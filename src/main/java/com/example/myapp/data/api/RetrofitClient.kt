package com.example.myapp.data.api

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Retrofit 客户端单例
 *
 * 四套独立的 Retrofit 实例：
 * 1. zodiacApi   → 聚合数据星座运势
 * 2. recipeApi   → 聚合数据菜谱查询
 * 3. yesNoApi    → yesno.wtf
 * 4. hitokotoApi → 一言
 */
object RetrofitClient {

    /** 聚合数据 API Key */
    const val API_KEY = "YOUR_JUHE_API_KEY"

    /** 聚合数据菜谱查询 API Key */
    const val RECIPE_API_KEY = "YOUR_RECIPE_API_KEY"

    /** kotlinx.serialization JSON 配置 */
    private val json = Json {
        // Unknown response fields are skipped instead of failing decoding, so response classes may
        // declare only the fields they read.
        ignoreUnknownKeys = true
    }

    /**
     * All four clients share this converter and so decode with the same Json settings.
     */
    private val converterFactory: Converter.Factory = json.asConverterFactory("application/json".toMediaType())

    /** The system property myapp.api.base, when set, replaces the base URL of all four clients. */
    private fun baseUrl(default: String): String = System.getProperty("myapp.api.base") ?: default

    // ─── 星座 API ───
    val zodiacApi: ZodiacApi by lazy {
        // Each service needs its own Retrofit because base URLs differ; lazy builds a client only
        // on first use.
        Retrofit.Builder()
            .baseUrl(baseUrl("https://web.juhe.cn/"))
            .addConverterFactory(converterFactory)
            .build()
            .create(ZodiacApi::class.java)
    }

    // ─── 菜谱 API ───
    val recipeApi: RecipeApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl("https://apis.juhe.cn/"))
            .addConverterFactory(converterFactory)
            .build()
            .create(RecipeApi::class.java)
    }

    val yesNoApi: YesNoApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl("https://yesno.wtf/"))
            .addConverterFactory(converterFactory)
            .build()
            .create(YesNoApi::class.java)
    }

    val hitokotoApi: HitokotoApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl("https://v1.hitokoto.cn/"))
            .addConverterFactory(converterFactory)
            .build()
            .create(HitokotoApi::class.java)
    }
}
