/*
 * Holds the device link, DataStore, IO dispatcher and default network API for ConnectViewModel;
 * the API is filled after construction.
 */
package com.prirolin.truefree.data.repository

import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.bluetooth.service.IDeviceInfo
import com.prirolin.truefree.data.remote.service.DefaultNetApi
import com.prirolin.truefree.di.annotation.IODispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ConnectRepository @Inject constructor(
    val deviceModel: IDeviceInfo,
    private val dataStore: DataStoreManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Reading this before a members injector sets it throws.
     */
    @Inject
    lateinit var netApi: DefaultNetApi
}
