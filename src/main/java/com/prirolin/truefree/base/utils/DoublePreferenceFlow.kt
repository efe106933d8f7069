/*
 * Turns a stream of Preferences snapshots into a cold stream of one Double entry, with
 * DoublePreferenceCollector doing the lookup for each snapshot.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Double datastore value as a [Flow].  */
class DoublePreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Double,
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        // Each collect starts its own collection of source, and equal consecutive values are
        // passed on unfiltered.
        source.collect(
            DoublePreferenceCollector(
                collector, key, defaultValue
            )
        )
    }
}
