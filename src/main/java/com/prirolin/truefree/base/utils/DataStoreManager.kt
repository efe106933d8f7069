package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspending writers to the Preferences DataStore; each call runs one edit transaction, so the
 * value is persisted when the call returns. Keys are typed per call: a key saved with saveInt must
 * be read with an int key of the same name.
 */
object DataStoreManager {
    /**
     * Runs on Dispatchers.IO so callers on the main thread do not block on the file write.
     */
    suspend fun saveDouble(key: String, value: Double) = withContext(Dispatchers.IO) {
        dataStore.edit { it[doublePreferencesKey(key)] = value }
    }
    suspend fun saveFloat(key: String, value: Float) = withContext(Dispatchers.IO) {
        dataStore.edit { it[floatPreferencesKey(key)] = value }
    }
    suspend fun saveInt(key: String, value: Int) = withContext(Dispatchers.IO) {
        dataStore.edit { it[intPreferencesKey(key)] = value }
    }
    suspend fun saveLong(key: String, value: Long) = withContext(Dispatchers.IO) {
        dataStore.edit { it[longPreferencesKey(key)] = value }
    }
    suspend fun saveString(key: String, value: String) = withContext(Dispatchers.IO) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }
    /**
     * The whole set is replaced, not merged with any stored one.
     */
    suspend fun saveStringSet(key: String, value: Set<String>) = withContext(Dispatchers.IO) {
        dataStore.edit { it[stringSetPreferencesKey(key)] = value }
    }
}
