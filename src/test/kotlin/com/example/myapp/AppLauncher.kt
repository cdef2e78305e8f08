package com.example.myapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of starting the app (README: `mvn -B test -Dtest=AppLauncher`): starts MainActivity under
 * Robolectric with the web APIs at the stand-in, prints the texts of the first screen and writes its screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    init { StandIn.start() }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startsOnHomeScreen() {
        // the fortune card shows the stand-in's answer once the request is done
        rule.waitUntil(10_000) { texts().any { "综合指数" in it } }
        for (card in listOf("✅ 今日习惯", "💰 本月支出", "📖 每日一句")) rule.onNodeWithText(card).assertExists()
        println(texts().joinToString("\n", "== Home screen texts ==\n"))
        println("== Screenshot: " + savePng("home").path)
    }

    private fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return out
    }

    private fun savePng(name: String): File {
        rule.waitForIdle()
        val wmg = WindowManagerGlobal.getInstance()
        val view = wmg.viewRootNames.map { wmg.getRootView(it) }.last()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
