/*
 * Renders composables in MainActivity under Robolectric's native graphics, on a fixed 360x640dp
 * xxhdpi screen, then checks pixels and node bounds. show replaces the activity's content and
 * waits for idle. shot draws the decor view into a bitmap, writes a PNG under target, and returns
 * the bitmap for pixel checks. inside, left and top read unclipped bounds in root coordinates by
 * test tag, so layout can be asserted in dp. The axis formatter test builds chart values directly
 * and renders nothing.
 */
package com.prirolin.truefree.ui.compostion

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.core.chart.values.MutableChartValues
import com.patrykandpatrick.vico.core.entry.ChartEntryModelProducer
import com.patrykandpatrick.vico.core.entry.FloatEntry
import com.prirolin.truefree.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class CompositionTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun show(content: @Composable () -> Unit) {
        // setContent has to run on the UI thread. waitForIdle lets composition and layout settle
        // before any bounds or pixels are read.
        rule.runOnUiThread { rule.activity.setContent(content = content) }
        rule.waitForIdle()
    }

    private fun shot(name: String): Bitmap {
        val view = rule.activity.window.decorView
        // xxhdpi is 3 pixels per dp, so the 360dp-wide screen gives a bitmap 1080 pixels wide.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    // The node tagged inner lies within outer, at least inset from its sides
    private fun inside(inner: String, outer: String, inset: Dp) {
        val a = rule.onNodeWithTag(inner).getUnclippedBoundsInRoot()
        val b = rule.onNodeWithTag(outer).getUnclippedBoundsInRoot()
        // The inset applies only to the left and right sides; top and bottom only need to lie
        // within the outer node.
        assertTrue("$a in $b", a.left >= b.left + inset && a.right <= b.right - inset && a.top >= b.top && a.bottom <= b.bottom)
    }

    private fun left(tag: String): Dp = rule.onNodeWithTag(tag).getUnclippedBoundsInRoot().left
    private fun top(tag: String): Dp = rule.onNodeWithTag(tag).getUnclippedBoundsInRoot().top

    @Test
    fun lineChartPreviewDrawsTheCurve() {
        // The 360x240dp box covers 1080x720 pixels, the area sampled below.
        show { Box(Modifier.size(360.dp, 240.dp)) { CustomLineChartPreview() } }
        // The chart's model is made off the main thread; then its entry animation runs
        var colours = setOf<Int>()
        // There are up to 50 rounds. The sleep lets the off-thread model finish, and each 500ms
        // clock step moves the entry animation on. Once more than five colours appear,
        // return@repeat skips the rest of each round.
        repeat(50) {
            if (colours.size > 5) return@repeat
            Thread.sleep(100)
            rule.mainClock.advanceTimeBy(500)
            val bitmap = shot("line-chart")
            // Takes every fourth pixel each way over 720 rows and 1080 columns: 180 by 270, or
            // 48,600 samples.
            colours = (0 until 240 * 3 step 4).flatMap { y -> (0 until 1080 step 4).map { x -> bitmap.getPixel(x, y) } }.toSet()
        }
        // Background, curve, axes, guidelines and labels
        assertTrue(colours.toString(), colours.size > 5)
    }

    @Test
    fun bottomAxisLabelsAreTheBandFrequencies() {
        // Five band frequencies sit at x indices 0 to 4. The formatter shows thousands as k, so
        // 1500 becomes "2k", and index 5, past the last band, shows "".
        val entries = listOf(31, 500, 1000, 1500, 16000).mapIndexed { i, f -> CustomizeEqChartEntry(f, i.toFloat(), 0f) }
        val values = MutableChartValues().apply { chartEntryModel = ChartEntryModelProducer(entries).requireModel() }
        assertEquals(listOf("31", "500", "1k", "2k", "16k", ""), (0..5).map { axisValueFormatter.formatValue(it.toFloat(), values) })
        // Entries that are not band entries, or no model at all, both format as an empty label.
        val plain = MutableChartValues().apply { chartEntryModel = ChartEntryModelProducer(listOf(FloatEntry(0f, 1f))).requireModel() }
        assertEquals("", axisValueFormatter.formatValue(0f, plain))
        assertEquals("", axisValueFormatter.formatValue(0f, MutableChartValues()))
    }

    @Test
    fun surfacesAndColumnHoldTheirContentInside() {
        show { DefaultSurfacePreview() }
        val card = shot("default-surface")
        // The 22dp corners are cut away: the corner is not the card's colour
        assertNotEquals(card.getPixel(300, 300), card.getPixel(1, 1))

        show {
            DefaultSurface(Modifier.size(200.dp).testTag("card")) { Text("in card", Modifier.testTag("cardText")) }
        }
        // The 200dp card must keep its text at least 20dp in from each side.
        inside("cardText", "card", 20.dp)

        // Only composed, with no check after it, so this passes as long as composition does not
        // throw.
        show { OvalSurfacePreview() }
        show { Box { DefaultItemSurface(Modifier.size(300.dp, 48.dp).testTag("row")) { Text("in row", Modifier.testTag("rowText")) } } }
        // The 48dp-high item row keeps its text at least 12dp in from its sides.
        inside("rowText", "row", 12.dp)

        show {
            DefaultColumn(Modifier.testTag("column")) {
                Text("first", Modifier.testTag("first"))
                Text("second", Modifier.testTag("second"))
            }
        }
        // DefaultColumn pads its children 20dp from its left edge, gives them a shared left edge
        // and stacks them downward.
        assertEquals(20.dp, left("first") - left("column"))
        assertEquals(left("first"), left("second"))
        assertTrue(top("second") > top("first"))
        rule.onNodeWithText("second").assertExists()
    }
}
