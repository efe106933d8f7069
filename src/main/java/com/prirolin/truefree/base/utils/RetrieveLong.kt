/*
 * Reads one stored long from the shared DataStore, or the given default when the key is absent.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

suspend fun retrieveLong(key: String, defaultValue: Long): Long = withContext(Dispatchers.IO) {
    // first() takes a single current snapshot instead of observing later changes.
    DataStoreManager.dataStore.data
        .map { prefs -> prefs[longPreferencesKey(key)] ?: defaultValue }
        .first()
}
