/*
 * Checks the display properties derived by several screen state classes. Each test copies an
 * initial() state with one field changed and reads the computed value. Most checks are pure. The
 * OTA test sets the global TrueFreeApplication.myLang that the release-note lookup reads. The
 * About test builds MainActivity first, since AboutScreenState.initial() takes its values from the
 * running activity.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.MainActivity
import com.prirolin.truefree.TrueFreeApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenStateRulesTest {

    @Test
    fun batteryShowsOnlyOneToHundredPercent() {
        val home = HomeScreenState.initial()
        // Values outside 1 to 100 are not clamped to the nearest end: 101 and -5 both show "0%",
        // the same as 0.
        assertEquals(
            listOf("0%", "1%", "100%", "0%", "0%"),
            listOf(0, 1, 100, 101, -5).map { home.copy(lBattery = it).lBatteryPercent }
        )
        assertEquals(
            listOf("0%", "1%", "100%", "0%", "0%"),
            listOf(0, 1, 100, 101, -5).map { home.copy(rBattery = it).rBatteryPercent }
        )
        assertEquals("普通模式", home.copy(currAncIndex = 2).currAnc.name)
        // There is no fallback for an index past the list: index 5 throws.
        assertThrows(IndexOutOfBoundsException::class.java) { home.copy(currAncIndex = 5).currAnc }
    }

    @Test
    fun otaProgressAndReleaseNotes() {
        val ota = OtaUpgradeScreenState.initial()
        assertEquals("42 %", ota.copy(progress = 42f).progressDisplay)
        // A whole number drops its decimals, while 42.567 is rounded to two places.
        assertEquals("42.57 %", ota.copy(progress = 42.567f).progressDisplay)

        // Notes are a JSON list of key and value pairs, chosen by myLang. A language with no entry
        // gives null, but text that is not a list of such objects gives "".
        val notes = """[{"key":"zh","value":"修复"},{"key":"en","value":"Fixes"}]"""
        TrueFreeApplication.myLang = "en"
        assertEquals("Fixes", ota.copy(releaseNotes = notes).releaseNoteI18n)
        TrueFreeApplication.myLang = "fr"
        assertNull(ota.copy(releaseNotes = notes).releaseNoteI18n)
        assertEquals("", ota.copy(releaseNotes = "{").releaseNoteI18n)
        assertEquals("", ota.copy(releaseNotes = "[1]").releaseNoteI18n)
    }

    @Test
    fun playbackProgressStaysWithinAHundred() {
        val music = Music.initial()
        assertEquals(0, music.playbackProgress)
        // 30 of 120 is 25 percent. 300 of 120 would be 250, which shows as 0 instead.
        assertEquals(25, music.copy(duration = 30, size = 120).playbackProgress)
        assertEquals(0, music.copy(duration = 300, size = 120).playbackProgress)
    }

    @Test
    fun onlyTheFeedbackPageIsTheFeedbackPage() {
        val help = HelpFeedbackScreenState.initial()
        assertTrue(help.isFeedbackPage())
        assertFalse(help.copy(pageStatus = HelpPageStatusEnum.CONTACT_US).isFeedbackPage())
    }

    @Test
    fun adaptiveEqShowsHzAndDb() {
        val test = AdaptiveEqTestScreenState.initial().copy(frequency = 1000f, volume = -3.5f)
        // Both values keep one decimal place and are followed by a space and the unit.
        assertEquals("1000.0 Hz", test.frequencyDisplay)
        assertEquals("-3.5 dB", test.volumeDisplay)
    }

    @Test
    fun aboutReadsTheAppNameFromTheScreenOnTop() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(AboutScreenState(false, "TrueFree", "1.0.10"), AboutScreenState.initial())
    }
}
