/*
 * Reads the Int stored under key from DataStoreManager's store once, as a suspend function value.
 */
package com.prirolin.truefree.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class DataStoreManagerRetrieveIntClosure(
    private val key: String,
    private val defaultValue: Int
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        // first() cancels collection after the first snapshot, so an absent key returns
        // defaultValue.
        return IntPreferenceFlow(
            DataStoreManager.dataStore.data,
            key,
            defaultValue
        ).first()
    }
}
