/*
 * Turns a stream of Preferences snapshots into a cold stream of one Float entry, with
 * FloatPreferenceCollector doing the lookup for each snapshot.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Float datastore value as a [Flow].  */
class FloatPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Float,
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect starts its own collection of source, and equal consecutive values are
        // passed on unfiltered.
        source.collect(
            FloatPreferenceCollector(
                collector, key, defaultValue
            )
        )
    }
}
