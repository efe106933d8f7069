/*
 * Reads one stored string set from the shared DataStore, or the given default when the key is
 * absent.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

suspend fun retrieveStringSet(key: String, defaultValue: Set<String>): Set<String> = withContext(Dispatchers.IO) {
    // Only the first emitted snapshot is used, so later writes do not reach this caller.
    DataStoreManager.dataStore.data
        .map { prefs -> prefs[stringSetPreferencesKey(key)] ?: defaultValue }
        .first()
}
