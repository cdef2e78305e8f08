/*
 * Serves random picks from two fixed in-memory lists: ten complete recipes, and twenty-five single
 * ingredients paired with an emoji. Both lists are built once, when the object is first accessed,
 * and are never changed afterwards. Each call just indexes into a list with kotlin.random.Random.
 * The two pickers are independent, so nothing links a seed to a recipe, and repeated calls can
 * return the same entry.
 */
package com.example.myapp.data

import kotlin.random.Random

object RecipeDataSource {
    /**
     * Pairs an ingredient name with its emoji and carries no ingredients or steps. It is nested
     * and public, so callers refer to it as RecipeDataSource.RecipeSeed.
     */
    data class RecipeSeed(val name: String, val emoji: String)

    /**
     * Private, so callers reach recipes only through getRandomRecipe. Every entry here has exactly
     * four steps, while its ingredient list holds three or four lines.
     */
    private val recipes = listOf(
        Recipe(
            name = "番茄炒蛋", emoji = "🍳",
            ingredients = listOf("鸡蛋 3个", "番茄 2个", "葱 1根", "盐、糖、油"),
            steps = listOf(
                "鸡蛋打散加盐搅匀，番茄切块",
                "热油炒蛋至凝固盛出",
                "炒番茄出汁后倒回鸡蛋",
                "加糖调味，撒葱花出锅"
            )
        ),
        Recipe(
            name = "青椒肉丝", emoji = "🫑",
            ingredients = listOf("猪里脊 200g", "青椒 2个", "姜蒜", "生抽、料酒、淀粉"),
            steps = listOf(
                "肉切丝，加料酒生抽淀粉腌10分钟",
                "青椒切丝，姜蒜切末",
                "热油滑炒肉丝变色盛出",
                "爆香姜蒜，炒青椒，倒回肉丝翻炒"
            )
        ),
        Recipe(
            name = "可乐鸡翅", emoji = "🍗",
            ingredients = listOf("鸡翅 8个", "可乐 1罐", "姜片、料酒、生抽、老抽"),
            steps = listOf(
                "鸡翅划刀，冷水下锅加姜片料酒焯水",
                "捞出沥干，热油煎至两面金黄",
                "倒入可乐没过鸡翅，加生抽老抽",
                "大火烧开转小火炖15分钟，收汁出锅"
            )
        ),
        Recipe(
            name = "麻婆豆腐", emoji = "🫘",
            ingredients = listOf("嫩豆腐 1块", "猪肉末 100g", "豆瓣酱", "花椒粉、蒜末、葱花"),
            steps = listOf(
                "豆腐切小块，焯水1分钟捞出",
                "热油炒肉末至变色，加豆瓣酱炒出红油",
                "加少量水，放入豆腐轻轻推匀",
                "煮3分钟，撒花椒粉和葱花出锅"
            )
        ),
        Recipe(
            name = "蛋炒饭", emoji = "🍚",
            ingredients = listOf("隔夜米饭 1碗", "鸡蛋 2个", "火腿丁、青豆、葱花", "盐、油"),
            steps = listOf(
                "鸡蛋打散，热油炒碎盛出",
                "热油炒米饭，用铲子压散饭团",
                "加入鸡蛋、火腿丁、青豆翻炒",
                "加盐调味，撒葱花出锅"
            )
        ),
        Recipe(
            name = "酸辣土豆丝", emoji = "🥔",
            ingredients = listOf("土豆 2个", "干辣椒 3个", "醋、盐、花椒"),
            steps = listOf(
                "土豆切细丝，泡水去淀粉",
                "热油爆香花椒干辣椒",
                "沥干的土豆丝大火快炒",
                "加醋和盐，翻炒1分钟出锅"
            )
        ),
        Recipe(
            name = "蒜蓉西兰花", emoji = "🥦",
            ingredients = listOf("西兰花 1颗", "蒜 4瓣", "盐、蚝油"),
            steps = listOf(
                "西兰花掰小朵，焯水1分钟",
                "蒜切末，热油爆香",
                "加入西兰花翻炒",
                "加蚝油和盐调味出锅"
            )
        ),
        Recipe(
            name = "红烧排骨", emoji = "🍖",
            ingredients = listOf("排骨 500g", "冰糖、生抽、老抽、料酒", "姜片、八角、桂皮"),
            steps = listOf(
                "排骨焯水去血沫，捞出洗净",
                "小火炒冰糖至融化变焦糖色",
                "加入排骨翻炒上色，加姜片香料",
                "加生抽老抽料酒，加水炖40分钟收汁"
            )
        ),
        Recipe(
            name = "凉拌黄瓜", emoji = "🥒",
            ingredients = listOf("黄瓜 2根", "蒜末、醋、生抽", "辣椒油、盐、糖、香油"),
            steps = listOf(
                "黄瓜拍碎切段",
                "蒜末加盐糖醋生抽调汁",
                "浇在黄瓜上拌匀",
                "淋辣椒油和香油即可"
            )
        ),
        Recipe(
            name = "紫菜蛋花汤", emoji = "🍜",
            ingredients = listOf("紫菜 1片", "鸡蛋 1个", "葱花、盐、香油"),
            steps = listOf(
                "水烧开，紫菜撕碎放入",
                "鸡蛋打散，沿筷子倒入锅中成蛋花",
                "加盐调味",
                "撒葱花，滴香油出锅"
            )
        ),
    )

    /**
     * Random.nextInt(bound) returns a value from 0 up to bound minus one, so with ten recipes the
     * index runs 0..9 and each recipe is equally likely. The list must stay non-empty, because
     * nextInt throws when its bound is 0.
     */
    fun getRandomRecipe(): Recipe = recipes[Random.nextInt(recipes.size)]

    /**
     * Some seed names also appear among the recipes above, such as 排骨 and 西兰花, but no code here
     * connects a seed to a recipe.
     */
    private val seeds = listOf(
        RecipeSeed("猪肉", "🐷"), RecipeSeed("鸡肉", "🐔"), RecipeSeed("牛肉", "🐂"),
        RecipeSeed("鸡蛋", "🥚"), RecipeSeed("黄瓜", "🥒"), RecipeSeed("豆腐", "🫘"),
        RecipeSeed("鱼", "🐟"), RecipeSeed("虾", "🦐"), RecipeSeed("土豆", "🥔"),
        RecipeSeed("茄子", "🍆"), RecipeSeed("排骨", "🍖"), RecipeSeed("番茄", "🍅"),
        RecipeSeed("白菜", "🥗"), RecipeSeed("西兰花", "🥦"), RecipeSeed("青椒", "🫑"),
        RecipeSeed("冬瓜", "🍈"), RecipeSeed("羊肉", "🐑"), RecipeSeed("鸡翅", "🍗"),
        RecipeSeed("蘑菇", "🍄"), RecipeSeed("韭菜", "🌿"), RecipeSeed("萝卜", "🥕"),
        RecipeSeed("豆角", "🫛"), RecipeSeed("玉米", "🌽"), RecipeSeed("带鱼", "🐠"),
        RecipeSeed("粉丝", "🍝"),
    )

    /**
     * Uses the same uniform pick as getRandomRecipe over 25 entries, so the index runs 0..24. For
     * example, nextInt returning 3 yields the 鸡蛋 seed, since it is the fourth entry.
     */
    fun getRandomSeed(): RecipeSeed = seeds[Random.nextInt(seeds.size)]
}
