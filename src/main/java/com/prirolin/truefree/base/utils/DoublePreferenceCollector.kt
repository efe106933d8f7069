/*
 * Adapts a downstream Double collector so it can receive DataStore Preferences snapshots, pulling
 * one typed entry out of each.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Each snapshot emits exactly one value: a missing key, as in an empty store, emits
        // defaultValue.
        collector.emit(value[doublePreferencesKey(key)] ?: defaultValue)
    }
}
