/*
 * Adapts a downstream Int collector so it can receive DataStore Preferences snapshots, pulling one
 * typed entry out of each.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Each snapshot emits exactly one value: a missing key, as in an empty store, emits
        // defaultValue.
        collector.emit(value[intPreferencesKey(key)] ?: defaultValue)
    }

}
