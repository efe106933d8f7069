/*
 * Reads the Float stored under key from DataStoreManager's store once, as a suspend function
 * value.
 */
package com.prirolin.truefree.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class DataStoreManagerRetrieveFloatClosure(
    private val key: String,
    private val defaultValue: Float
) : suspend (CoroutineScope) -> Float {
    override suspend fun invoke(scope: CoroutineScope): Float {
        // first() cancels collection after the first snapshot, so an absent key returns
        // defaultValue.
        return FloatPreferenceFlow(
            DataStoreManager.dataStore.data,
            key,
            defaultValue
        ).first()
    }
}
