/*
 * Holds DataStore, the IO dispatcher and the account API for LoginViewModel.
 */
package com.prirolin.truefree.data.repository

import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.remote.service.AccountNetApi
import com.prirolin.truefree.di.annotation.IODispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoginRepository @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * A lateinit filled after construction; reading it earlier throws.
     */
    @Inject
    lateinit var api: AccountNetApi
}
