/*
 * Checks how LanguageViewModel maps a locale to a string resource, and which row is selected for
 * the language settings kept in TrueFreeApplication globals. Row 0 of appLocales is the system
 * row. The view model is created lazily through the app container on first use. Because these
 * globals are shared, the second test sets each one it depends on before reading.
 */
package com.prirolin.truefree.ui.viewModel

import com.prirolin.truefree.R
import com.prirolin.truefree.TrueFreeApplication
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageViewModelTest {
    private val viewModel by lazy { TrueFreeApplication.appContainer.create(LanguageViewModel::class.java) }

    @Test
    fun displayNamesByRowRawAndSystem() {
        val system = viewModel.appLocales[0]
        assertEquals(R.string.string_i18n_follow_the_system, viewModel.getCustomDisplay(system, isAutoSystem = true))
        // Without isAutoSystem the system row reads as the language it is (English here)
        assertEquals(R.string.string_i18n_english, viewModel.getCustomDisplay(system))
        assertEquals(R.string.string_i18n_simplified_chinese, viewModel.getCustomDisplay(Locale("zh", "CN")))
        // raw = true picks the _raw variant of the same language's string.
        assertEquals(R.string.string_i18n_simplified_chinese_raw, viewModel.getCustomDisplay(Locale("zh", "CN"), raw = true))
        assertEquals(R.string.string_i18n_japanese_raw, viewModel.getCustomDisplay(Locale("ja"), raw = true))
        // A language not listed reads as English
        assertEquals(R.string.string_i18n_english, viewModel.getCustomDisplay(Locale("ko")))
        // The fallback to English also holds for the raw variant.
        assertEquals(R.string.string_i18n_english_raw, viewModel.getCustomDisplay(Locale("ko"), raw = true))
    }

    @Test
    fun currentRowFollowsTheStoredChoice() {
        TrueFreeApplication.enableSystemLocale = true
        TrueFreeApplication.myLang = "fr"
        TrueFreeApplication.myCountry = ""
        // While enableSystemLocale is on, row 0 is chosen whatever myLang holds.
        assertEquals(0, viewModel.getCurrSelectIndex())
        TrueFreeApplication.enableSystemLocale = false
        // With it off, "fr" picks row 4 and "en" row 3. A language with no row falls back to row
        // 0.
        assertEquals(4, viewModel.getCurrSelectIndex())
        // The system's own language picks its row, not row 0
        TrueFreeApplication.myLang = "en"
        assertEquals(3, viewModel.getCurrSelectIndex())
        TrueFreeApplication.myLang = "ko"
        assertEquals(0, viewModel.getCurrSelectIndex())
    }
}
