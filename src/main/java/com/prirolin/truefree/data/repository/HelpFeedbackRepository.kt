/*
 * Holds DataStore, the IO dispatcher and the default network API for HelpFeedbackViewModel.
 */
package com.prirolin.truefree.data.repository

import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.remote.service.DefaultNetApi
import com.prirolin.truefree.di.annotation.IODispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class HelpFeedbackRepository @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Unset until injectApi runs, which AppContainer does at once.
     */
    @Inject
    lateinit var api: DefaultNetApi
}
