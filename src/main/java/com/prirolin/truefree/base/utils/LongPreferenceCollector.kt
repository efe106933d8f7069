/*
 * Adapts a downstream Long collector so it can receive DataStore Preferences snapshots, pulling
 * one typed entry out of each.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Each snapshot emits exactly one value: a missing key, as in an empty store, emits
        // defaultValue.
        collector.emit(value[longPreferencesKey(key)] ?: defaultValue)
    }

}
