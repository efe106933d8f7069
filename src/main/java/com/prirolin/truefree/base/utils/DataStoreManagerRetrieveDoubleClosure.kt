/*
 * Reads the Double stored under key from DataStoreManager's store once, as a suspend function
 * value.
 */
package com.prirolin.truefree.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class DataStoreManagerRetrieveDoubleClosure(
    private val key: String,
    private val defaultValue: Double
) : suspend (CoroutineScope) -> Double {
    override suspend fun invoke(scope: CoroutineScope): Double {
        // first() cancels collection after the first snapshot, so an absent key returns
        // defaultValue.
        return DoublePreferenceFlow(
            DataStoreManager.dataStore.data,
            key,
            defaultValue
        ).first()
    }
}
