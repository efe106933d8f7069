/*
 * Stores and applies the app's language. setLocale writes the language, country and follow-system
 * flag to DataStoreManager, mirrors the flag into TrueFreeApplication and applies the locale.
 * restoreLocale reads these values back, fills TrueFreeApplication's myLang and myCountry, then
 * applies them. Both end in apply, which sets the default Locale and updates the resources of the
 * given context and of its application context.
 */
package com.prirolin.truefree.util

import android.content.Context
import com.prirolin.truefree.TrueFreeApplication
import com.prirolin.truefree.base.utils.DataStoreManager
import java.util.Locale
import kotlinx.coroutines.runBlocking

/**
 * Applies the app's language and keeps the choice across starts.
 */
object LocaleHelper {
    private const val SP_KEY_LANGUAGE = "SP_KEY_LANGUAGE"
    private const val SP_KEY_COUNTRY = "SP_KEY_COUNTRY"
    private const val SP_KEY_ENABLE_SYSTEM_LOCALE = "SP_KEY_ENABLE_SYSTEM_LOCALE"

    fun setLocale(context: Context, lang: String, country: String, enableSystem: Boolean) {
        // runBlocking holds the calling thread until all three saves finish, so the values are
        // stored before the locale is applied.
        runBlocking {
            DataStoreManager.save(SP_KEY_LANGUAGE, lang)
            DataStoreManager.save(SP_KEY_COUNTRY, country)
            DataStoreManager.save(SP_KEY_ENABLE_SYSTEM_LOCALE, enableSystem)
        }
        TrueFreeApplication.enableSystemLocale = enableSystem
        apply(context, Locale(lang, country))
    }

    /**
     * Reads the stored choice into TrueFreeApplication and applies it; with none stored the app
     * follows the system.
     */
    fun restoreLocale(context: Context) {
        val system = TrueFreeApplication.systemLocale
        TrueFreeApplication.enableSystemLocale = DataStoreManager.retrieve(SP_KEY_ENABLE_SYSTEM_LOCALE, true)
        if (TrueFreeApplication.enableSystemLocale) {
            TrueFreeApplication.myLang = system.language
            TrueFreeApplication.myCountry = system.country
        } else {
            // Each stored part falls back on its system counterpart: a stored language with no
            // stored country gives that language with the system's country.
            TrueFreeApplication.myLang = DataStoreManager.retrieve(SP_KEY_LANGUAGE, system.language)
            TrueFreeApplication.myCountry = DataStoreManager.retrieve(SP_KEY_COUNTRY, system.country)
        }
        apply(context, Locale(TrueFreeApplication.myLang, TrueFreeApplication.myCountry))
    }

    /**
     * Resources.updateConfiguration is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun apply(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        // Both contexts are updated because an activity and the application can hold separate
        // Resources; when context is the application itself, it is simply updated twice.
        listOf(context, context.applicationContext).forEach {
            val config = it.resources.configuration
            config.setLocale(locale)
            it.resources.updateConfiguration(config, it.resources.displayMetrics)
        }
    }
}
