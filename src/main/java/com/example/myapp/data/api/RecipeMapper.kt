/*
 * Turns one API recipe item into the app's Recipe: map splits the zuofa text into cleaned steps
 * and merges both material lists through parseMaterials. It returns null when the name or zuofa is
 * blank, or when no step is left after cleaning.
 */
package com.example.myapp.data.api

import com.example.myapp.data.Recipe

/**
 * API响应转换
 */

/**
 * 将聚合数据API返回的JuheRecipeItem转换为App的Recipe格式
 * zuofa 字段格式特点：
 *   - 部分条目有"第N步："标准换行
 *   - 部分条目直接用数字序号 "1." "2." 或 "1、" 换行
 *   - 部分条目全在一行用中文分号"；"分隔
 */
object RecipeMapper {

    /**
     * Strips one leading step number and its colon, so "第2步：切丁" becomes "切丁" and "3、炒" becomes
     * "炒".
     */
    private val stepPrefixRegex = Regex("""^((第[0-9一二三四五六七八九十]+步|[0-9]+[.、]))[:：]?\s*""")

    fun map(item: JuheRecipeItem, emoji: String): Recipe? {
        if (item.cp_name.isBlank() || item.zuofa.isBlank()) return null

        // 核心分步逻辑：按换行和中文分号分隔，并去掉步骤序号
        val stepsList = item.zuofa
            .split("\n", "；")
            .map { stepPrefixRegex.replace(it, "").trim() }
            .filter { it.isNotEmpty() }

        if (stepsList.isEmpty()) return null

        // 解析材料表：yuanliao + tiaoliao
        val allMaterials = parseMaterials(item.yuanliao) + parseMaterials(item.tiaoliao)

        return Recipe(
            name      = item.cp_name.trim(),
            emoji     = emoji,
            ingredients = allMaterials,
            steps     = stepsList
        )
    }

    /**
     * Splits on semicolons and newlines, then joins comma parts with spaces, so "猪肉,200克；盐,适量"
     * yields "猪肉 200克" and "盐 适量".
     */
    fun parseMaterials(raw: String): List<String> {
        return raw
            .split(";", "；", "\n")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { item ->
                item.split(",", "，")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .joinToString(" ") // 名字和用量之间加空格
            }
    }
}
