/*
 * Adapts a downstream Float collector so it can receive DataStore Preferences snapshots, pulling
 * one typed entry out of each.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Each snapshot emits exactly one value: a missing key, as in an empty store, emits
        // defaultValue.
        collector.emit(value[floatPreferencesKey(key)] ?: defaultValue)
    }
}
