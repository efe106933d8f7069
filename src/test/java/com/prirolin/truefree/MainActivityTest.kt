/*
 * Robolectric tests of the activity's first screen, driven through Compose semantics on a fixed
 * 360x640 dp xxhdpi display. They check the privacy screen's texts and background, that Agree
 * stores the consent through DataStoreManager while Disagree finishes the activity, and that a
 * language choice is stored in TrueFreeApplication, read back by LocaleHelper and kept across a
 * recreate. They also check that both links open their texts and that back returns. The rule
 * launches the activity for each test.
 */
package com.prirolin.truefree

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.repository.PrivacyRepository
import com.prirolin.truefree.util.LocaleHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes view.draw paint real pixels, so the screenshot and the getPixel check
 * see the rendered background.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class MainActivityTest {
    /**
     * Launches MainActivity and gives both the Compose finders and rule.activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Walks the unmerged semantics tree depth first, listing a node's texts, then its content
     * descriptions marked "[image]", then its children's. It is used only to print what the screen
     * shows.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[image] $it" }) +
            node.children.flatMap { texts(it) }

    @Test
    fun startsOnThePrivacyScreen() {
        // The printed lines and the PNG are for someone reading the test output; only the pixel
        // check at the end uses the screenshot.
        texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("SHOWS $it") }
        val view = rule.activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The bitmap is the decor view's size, so the pixel read later at x 10 and half the height
        // sits at the left edge, midway down.
        rule.runOnUiThread { view.draw(Canvas(shot)) }
        // The path is relative to the working directory the tests run in.
        File("target/privacy-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT target/privacy-screen.png ${shot.width}x${shot.height}")

        rule.onNodeWithText("User Agreement and Privacy Policy").assertIsDisplayed()
        rule.onNodeWithText("Language").assertIsDisplayed()
        rule.onNodeWithContentDescription("TrueFree").assertIsDisplayed()
        rule.onNodeWithText("User Agreement").assertIsDisplayed()
        rule.onNodeWithText("Privacy Policy").assertIsDisplayed()
        rule.onNodeWithText("Agree").assertIsDisplayed()
        rule.onNodeWithText("Disagree").assertIsDisplayed()
        // With no background address the bundled bg_privacy_3 fills the screen
        assertEquals(0xFFDCE8F5.toInt(), shot.getPixel(10, shot.height / 2))
    }

    @Test
    fun agreeStoresTheConsentAndDisagreeLeaves() {
        rule.onNodeWithText("Agree").performClick()
        // Saving the consent does not finish at once, so the main looper is run until the stored
        // flag reads true.
        awaitMain { DataStoreManager.retrieve(PrivacyRepository.SP_KEY_AGREE_PRIVACY, false) }
        assertFalse(rule.activity.isFinishing)

        // After Agree the privacy screen is still shown and the activity is not finishing, so
        // Disagree can be clicked next.
        rule.onNodeWithText("Disagree").performClick()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun choosingALanguageStoresItAndShowsTheScreenInIt() {
        rule.onNodeWithText("Language").performClick()
        // Nine selectable rows, the Follow the system row among them, which starts selected.
        rule.onAllNodes(isSelectable()).assertCountEquals(9)
        rule.onNodeWithText("Follow the system").assertIsSelected()
        rule.onNodeWithText("Deutsch").assertIsDisplayed()

        // Choosing Simplified Chinese relabels the screen without a restart and sets myLang to zh
        // and myCountry to CN.
        rule.onNodeWithText("简体中文").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("用户协议与隐私政策").assertIsDisplayed()
        rule.onNodeWithText("同意").assertIsDisplayed()
        assertEquals("zh", TrueFreeApplication.myLang)
        assertEquals("CN", TrueFreeApplication.myCountry)

        // The next start reads the choice back
        TrueFreeApplication.myLang = ""
        // myLang was cleared just before, so getting zh back shows restoreLocale reloads the
        // stored choice.
        LocaleHelper.restoreLocale(rule.activity)
        assertEquals("zh", TrueFreeApplication.myLang)
        assertFalse(TrueFreeApplication.enableSystemLocale)
        // After the recreate, the language dialog marks the stored language as selected.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("语言").performClick()
        rule.onNodeWithText("简体中文").assertIsSelected()

        // Going back to the system setting turns enableSystemLocale on, and the test expects
        // English from the runner's system locale.
        rule.onNodeWithText("跟随系统").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("User Agreement and Privacy Policy").assertIsDisplayed()
        assertTrue(TrueFreeApplication.enableSystemLocale)
        assertEquals("en", TrueFreeApplication.myLang)
    }

    /**
     * Each link opens its text, matched by its opening words. A back press returns to the privacy
     * screen without finishing the activity.
     */
    @Test
    fun eachLinkShowsItsTextAndBackReturns() {
        rule.onNodeWithText("User Agreement").performClick()
        rule.onNodeWithText("By using TrueFree", substring = true).assertIsDisplayed()
        // Back goes through the dispatcher on the UI thread, and the test expects the screen's
        // back handling to take it rather than the activity closing.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Agree").assertIsDisplayed()

        rule.onNodeWithText("Privacy Policy").performClick()
        rule.onNodeWithText("TrueFree keeps your settings", substring = true).assertIsDisplayed()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Agree").assertIsDisplayed()
        assertFalse(rule.activity.isFinishing)
    }
}
