/*
 * Turns a stream of Preferences snapshots into a cold stream of one Int entry, with
 * IntPreferenceCollector doing the lookup for each snapshot.
 */
package com.prirolin.truefree.base.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Int datastore value as a [Flow].  */
class IntPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Int,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect starts its own collection of source, and equal consecutive values are
        // passed on unfiltered.
        source.collect(
            IntPreferenceCollector(
                collector, key, defaultValue
            )
        )
    }
}
