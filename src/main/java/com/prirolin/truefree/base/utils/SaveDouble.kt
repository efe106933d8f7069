/*
 * Stores one double under the given key in the shared DataStore, on the IO dispatcher.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveDouble(key: String, value: Double) {
    withContext(Dispatchers.IO) {
        // Writing the same key again replaces the old value, and the call returns only after edit
        // completes.
        DataStoreManager.dataStore.edit { prefs ->
            prefs[doublePreferencesKey(key)] = value
        }
    }
}
