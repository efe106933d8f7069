/*
 * Stores typed key-value pairs in one Preferences DataStore and reads them back synchronously. The
 * generic save picks a typed writer from the value's runtime type, and each writer runs its edit
 * on the IO dispatcher. The generic retrieve picks a reader from the runtime type of the default
 * it is given. That reader takes the first emission of the data flow and returns the default when
 * the key is absent. The store is built from BaseApplication.context when this object is first
 * accessed, so that context must already be set by then.
 */
package com.prirolin.truefree.base.utils

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.prirolin.truefree.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * All keys share one preferences file, so equal key names of different types live side by side.
 *
 * Suspending writers to the Preferences DataStore; each call runs one edit transaction, so the
 * value is persisted when the call returns. Keys are typed per call: a key saved with saveInt must
 * be read with an int key of the same name.
 */
object DataStoreManager {
    private const val DEFAULT_PREFERENCES_NAME = "default_preferences_name"
    /**
     * Every read, write and clear in this object goes through this one delegate-backed instance.
     */
    private val Context.preferencesStore by preferencesDataStore(name = DEFAULT_PREFERENCES_NAME)
    internal val dataStore = BaseApplication.context.preferencesStore

    private val ioDispatcher = Dispatchers.IO

    /**
     * Private, unlike the other typed writers, so callers can reach it only through save.
     */
    private suspend fun saveBoolean(key: String, value: Boolean) =
        withContext(ioDispatcher) { dataStore.edit { it[booleanPreferencesKey(key)] = value } }

    // The retrieve* helpers block the calling thread until the first stored value is read.
    private fun retrieveString(key: String, default: String? = null) = runBlocking {
        // With the default left as null the result is nullable, and a missing key yields null.
        dataStore.data
            .map { it[stringPreferencesKey(key)] ?: default }
            .first()
    }

    private fun retrieveStringSet(key: String, default: Set<String>? = null) = runBlocking {
        dataStore.data
            .map { it[stringSetPreferencesKey(key)] ?: default }
            .first()
    }

    /**
     * A missing key yields 0 unless the caller supplies a different default.
     */
    private fun retrieveInt(key: String, default: Int = 0) = runBlocking {
        dataStore.data
            .map { it[intPreferencesKey(key)] ?: default }
            .first()
    }

    private fun retrieveLong(key: String, default: Long = 0L) = runBlocking {
        dataStore.data
            .map { it[longPreferencesKey(key)] ?: default }
            .first()
    }

    private fun retrieveFloat(key: String, default: Float = 0f) = runBlocking {
        dataStore.data
            .map { it[floatPreferencesKey(key)] ?: default }
            .first()
    }

    private fun retrieveDouble(key: String, default: Double = 0.0) = runBlocking {
        dataStore.data
            .map { it[doublePreferencesKey(key)] ?: default }
            .first()
    }

    private fun retrieveBoolean(key: String, default: Boolean = false) = runBlocking {
        dataStore.data
            .map { it[booleanPreferencesKey(key)] ?: default }
            .first()
    }

    /**
     * The runtime type chooses the key type: save("n", 3) goes to saveInt, while save("n", 3L)
     * goes to saveLong under a separate long key. A null value matches no branch and throws
     * IllegalArgumentException.
     */
    suspend fun <T> save(key: String, value: T) {
        Timber.d("retrieve: 缓存至本地：${key}=${value}")
        when (value) {
            is String -> saveString(key, value)
            is Set<*> -> {
                // Only the outer Set type is checked at runtime; the cast does not inspect the
                // elements.
                @Suppress("UNCHECKED_CAST")
                saveStringSet(key, value as Set<String>)
            }

            is Int -> saveInt(key, value)
            is Long -> saveLong(key, value)
            is Float -> saveFloat(key, value)
            is Double -> saveDouble(key, value)
            is Boolean -> saveBoolean(key, value)
            else -> throw IllegalArgumentException("This type cannot be saved to the Data Store")
        }
    }

    /**
     * Removes every key of every type in a single edit transaction.
     */
    suspend fun clearData() = withContext(ioDispatcher) { dataStore.edit { it.clear() } }


    /**
     * The default decides both the key type and the fallback. retrieve("n", 0) reads an int key
     * and returns 0 if it is absent. retrieve("n", 0L) reads a long key, so a value saved as Int
     * is not found and 0L is returned. A null default throws.
     */
    fun <T> retrieve(key: String, value: T): T {
        @Suppress("UNCHECKED_CAST")
        val data = when (value) {
            is String -> retrieveString(key, value)
            is Set<*> -> retrieveStringSet(key, value as Set<String>)
            is Int -> retrieveInt(key, value)
            is Long -> retrieveLong(key, value)
            is Float -> retrieveFloat(key, value)
            is Double -> retrieveDouble(key, value)
            is Boolean -> retrieveBoolean(key, value)
            else -> throw IllegalArgumentException("This type cannot be saved to the Data Store")
        } as T
        // Logs the resolved value, whether it was stored or fell back to the default.
        Timber.d("retrieve: 读取本地缓存：${key}=${data}")
        return data
    }

    /**
     * These public writers are also the targets of save, so calling one directly stores the same
     * typed key that save would.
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
    suspend fun saveStringSet(key: String, value: Set<String>) = withContext(Dispatchers.IO) {
        dataStore.edit { it[stringSetPreferencesKey(key)] = value }
    }
}
