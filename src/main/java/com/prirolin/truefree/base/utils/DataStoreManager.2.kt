package com.prirolin.truefree.base.utils

import android.content.Context
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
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
 */
object DataStoreManager {
    private const val DEFAULT_PREFERENCES_NAME = "default_preferences_name"
    /**
     * preferencesDataStore allows one instance per file name in a process, so this delegate must
     * stay the only one bound to this name.
     */
    private val Context.preferencesStore by preferencesDataStore(name = DEFAULT_PREFERENCES_NAME)
    /**
     * Read once when the object is first touched, so BaseApplication.context must be set before
     * any call here.
     */
    private val dataStore = BaseApplication.context.preferencesStore

    private val ioDispatcher = Dispatchers.IO

    private suspend fun saveString(key: String, value: String) =
        withContext(ioDispatcher) { dataStore.edit { it[PreferencesKeys.stringKey(key)] = value } }

    private suspend fun saveStringSet(key: String, value: Set<String>) =
        withContext(ioDispatcher) { dataStore.edit { it[PreferencesKeys.stringSetKey(key)] = value } }

    private suspend fun saveInt(key: String, value: Int) =
        withContext(ioDispatcher) { dataStore.edit { it[PreferencesKeys.intKey(key)] = value } }

    private suspend fun saveLong(key: String, value: Long) =
        withContext(ioDispatcher) { dataStore.edit { it[PreferencesKeys.longKey(key)] = value } }

    private suspend fun saveFloat(key: String, value: Float) =
        withContext(ioDispatcher) { dataStore.edit { it[PreferencesKeys.floatKey(key)] = value } }

    private suspend fun saveDouble(key: String, value: Double) =
        withContext(ioDispatcher) { dataStore.edit { it[PreferencesKeys.doubleKey(key)] = value } }

    private suspend fun saveBoolean(key: String, value: Boolean) =
        withContext(ioDispatcher) { dataStore.edit { it[PreferencesKeys.booleanKey(key)] = value } }

    // The retrieve* helpers block the calling thread until the first stored value is read.
    private fun retrieveString(key: String, default: String? = null) = runBlocking {
        dataStore.data
            .map { it[PreferencesKeys.stringKey(key)] ?: default }
            .first()
    }

    private fun retrieveStringSet(key: String, default: Set<String>? = null) = runBlocking {
        dataStore.data
            .map { it[PreferencesKeys.stringSetKey(key)] ?: default }
            .first()
    }

    private fun retrieveInt(key: String, default: Int = 0) = runBlocking {
        dataStore.data
            .map { it[PreferencesKeys.intKey(key)] ?: default }
            .first()
    }

    private fun retrieveLong(key: String, default: Long = 0L) = runBlocking {
        dataStore.data
            .map { it[PreferencesKeys.longKey(key)] ?: default }
            .first()
    }

    private fun retrieveFloat(key: String, default: Float = 0f) = runBlocking {
        dataStore.data
            .map { it[PreferencesKeys.floatKey(key)] ?: default }
            .first()
    }

    private fun retrieveDouble(key: String, default: Double = 0.0) = runBlocking {
        dataStore.data
            .map { it[PreferencesKeys.doubleKey(key)] ?: default }
            .first()
    }

    private fun retrieveBoolean(key: String, default: Boolean = false) = runBlocking {
        dataStore.data
            .map { it[PreferencesKeys.booleanKey(key)] ?: default }
            .first()
    }

    /**
     * Picks the key type from the runtime type of value; a null value or any type not listed
     * throws IllegalArgumentException.
     */
    suspend fun <T> save(key: String, value: T) {
        Timber.d("retrieve: 缓存至本地：${key}=${value}")
        when (value) {
            is String -> saveString(key, value)
            is Set<*> -> {
                // Set elements are not checked; a Set with non-String elements is stored under a
                // string-set key unchecked.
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
     * Removes every key in this file, including those written by other callers.
     */
    suspend fun clearData() = withContext(ioDispatcher) { dataStore.edit { it.clear() } }


    /**
     * The type of the default picks the key type, so a value saved as Int must be read with an Int
     * default; a key stored under another type reads back as missing and yields the default.
     */
    fun <T> retrieve(key: String, value: T): T {
        // A Set default is read as Set<String> unchecked, so a set holding non-String elements
        // fails only when an element is used.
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
        Timber.d("retrieve: 读取本地缓存：${key}=${data}")
        return data
    }
}
