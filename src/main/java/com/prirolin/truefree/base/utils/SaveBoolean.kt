/*
 * Stores one boolean under the given key in the shared DataStore.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveBoolean(key: String, value: Boolean) {
    withContext(Dispatchers.IO) {
        // edit applies the change atomically and suspends until it is persisted, overwriting any
        // earlier value for the key.
        DataStoreManager.dataStore.edit { prefs ->
            prefs[booleanPreferencesKey(key)] = value
        }
    }
}
