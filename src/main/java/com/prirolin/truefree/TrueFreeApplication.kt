/*
 * Records the system locale at start-up, restores the app's chosen locale, then builds the shared
 * AppContainer that the companion fields keep for the whole process.
 */
package com.prirolin.truefree

import com.blankj.utilcode.util.Utils
import com.prirolin.truefree.base.BaseApplication
import com.prirolin.truefree.common.di.AppContainer
import com.prirolin.truefree.util.LocaleHelper
import java.util.Locale

class TrueFreeApplication : BaseApplication() {

    companion object {
        // The system's language when the app started, before the app's own choice was applied
        lateinit var systemLocale: Locale
        var myLang: String = ""
        var myCountry: String = ""
        var enableSystemLocale: Boolean = true
        lateinit var appContainer: AppContainer
    }

    override fun onCreate() {
        super.onCreate()
        // Read before restoreLocale runs, so it keeps the system's language rather than the
        // restored one.
        systemLocale = Locale.getDefault()
        Utils.init(this)
        LocaleHelper.restoreLocale(this)
        appContainer = AppContainer()
    }
}
