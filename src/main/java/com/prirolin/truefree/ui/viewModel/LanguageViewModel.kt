/*
 * Backs a language picker with one shared list of locales, where entry 0 is the system locale and
 * the rest are fixed choices. changeLanguage stores the chosen language and country in application
 * fields, passes them to LocaleHelper and rebuilds the activity. getCustomDisplay maps a locale to
 * a name string resource, and getCurrSelectIndex finds the selected entry from the stored fields.
 * Both rely on list positions, so reordering pAppLocales changes what each index means.
 */
package com.prirolin.truefree.ui.viewModel

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.prirolin.truefree.R
import com.prirolin.truefree.TrueFreeApplication
import com.prirolin.truefree.base.BaseApplication
import com.prirolin.truefree.data.repository.LanguageRepository
import com.prirolin.truefree.util.LocaleHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class LanguageViewModel @Inject constructor(
    val repo: LanguageRepository,
): ViewModel() {

    /**
     * Held in the companion object, so every instance of this view model shares one list.
     */
    companion object {
        // 语言选择界面要显示的列表
        val pAppLocales = mutableStateListOf(
            Locale(TrueFreeApplication.systemLocale.language, Locale.ROOT.country),
            Locale(Locale.SIMPLIFIED_CHINESE.language, Locale.SIMPLIFIED_CHINESE.country),
            Locale(Locale.TRADITIONAL_CHINESE.language, Locale.TRADITIONAL_CHINESE.country),
            Locale(Locale.ENGLISH.language, Locale.ROOT.country),
            Locale(Locale.FRENCH.language, Locale.ROOT.country),
            Locale(Locale.GERMAN.language, Locale.ROOT.country),
            Locale(Locale.ITALIAN.language, Locale.ROOT.country),
            Locale("es", Locale.ROOT.country),
            Locale(Locale.JAPANESE.language, Locale.ROOT.country),
        )
    }

    /**
     * Points at the same list object as pAppLocales, not a copy, so a change through either name
     * shows up in both.
     */
    val appLocales: SnapshotStateList<Locale> = pAppLocales

    fun changeLanguage(locale: Locale, context: Context, enableSystem: Boolean) {
        // With enableSystem set, the passed locale is ignored and the system locale is used
        // instead.
        val newLocale = if (enableSystem) {
            null
        } else {
            locale
        } ?: TrueFreeApplication.systemLocale // 第1个是系统语言，单独处理

        Timber.d("切换语言：" + newLocale.toString())

        // These fields are what getCurrSelectIndex reads later to work out which entry is
        // selected.
        TrueFreeApplication.myLang = newLocale.language
        TrueFreeApplication.myCountry = newLocale.country
        LocaleHelper.setLocale(context, newLocale.language, newLocale.country, enableSystem)
        // Only an Activity context is recreated; with any other Context the locale is stored but
        // the current screen is not rebuilt here.
        val activity = context as? Activity
        activity?.recreate()
    }

    fun getCustomDisplay(locale: Locale, raw: Boolean = false, isAutoSystem: Boolean = false): Int{
        // Entry 0 maps to the follow-the-system label only when isAutoSystem is set. Otherwise the
        // comparisons go on, so if the system locale equals a later entry (for example the English
        // one), that entry's name is returned.
        val display = if (locale == appLocales[0] && isAutoSystem){
            R.string.string_i18n_follow_the_system
        } else if (locale == appLocales[1]){
            // raw selects the _raw variant of each language name string.
            if (raw){
                R.string.string_i18n_simplified_chinese_raw
            } else{
                R.string.string_i18n_simplified_chinese
            }

        } else if (locale == appLocales[2]){
            if (raw){
                R.string.string_i18n_traditional_chinese_raw
            } else{
                R.string.string_i18n_traditional_chinese
            }

        } else if (locale == appLocales[3]){
            if (raw){
                R.string.string_i18n_english_raw
            } else{
                R.string.string_i18n_english
            }

        } else if (locale == appLocales[4]){
            if (raw){
                R.string.string_i18n_french_raw
            } else{
                R.string.string_i18n_french
            }

        } else if (locale == appLocales[5]){
            if (raw){
                R.string.string_i18n_german_raw
            } else{
                R.string.string_i18n_german
            }

        } else if (locale == appLocales[6]){
            if (raw){
                R.string.string_i18n_italian_raw
            } else{
                R.string.string_i18n_italian
            }

        } else if (locale == appLocales[7]){
            if (raw){
                R.string.string_i18n_spanish_raw
            } else{
                R.string.string_i18n_spanish
            }

        } else if (locale == appLocales[8]){
            if (raw){
                R.string.string_i18n_japanese_raw
            } else{
                R.string.string_i18n_japanese
            }
        } else {
            // Any locale that is not in the list falls back to the English name.
            if (raw){
                R.string.string_i18n_english_raw
            } else{
                R.string.string_i18n_english
            }
        }

        Timber.d("getCustomDisplay： display=" + BaseApplication.context.getString(display) + ", enableSystemLocale="
                + TrueFreeApplication.enableSystemLocale + ", locale=" + locale
                + ", raw=" + raw + ", appLocales = ${appLocales.joinToString()} " )

        return display
    }

    fun getCurrSelectIndex(): Int{
        // Whenever the system locale is enabled, the selection is index 0, whatever myLang holds.
        return if (TrueFreeApplication.enableSystemLocale) {
            0
        } else {
            // Entry 0 is dropped before searching, so a system locale that equals a fixed entry
            // cannot shadow it. indexOf gives -1 when nothing matches, so the +1 turns a miss into
            // 0. A match at position 3 of the shortened list, such as French, returns 4.
            appLocales.drop(1).indexOf(Locale(TrueFreeApplication.myLang, TrueFreeApplication.myCountry)) + 1
        }
    }
}
