/*
 * Reads one stored string from the shared DataStore, falling back to the given default.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

suspend fun retrieveString(key: String, defaultValue: String): String = withContext(Dispatchers.IO) {
    // The read runs on the IO dispatcher, so callers may suspend from the main thread.
    DataStoreManager.dataStore.data
        .map { prefs -> prefs[stringPreferencesKey(key)] ?: defaultValue }
        .first()
}
