/*
 * Keeps one app-wide connection state in a StateFlow that starts from ConnectState.initial().
 * update logs the new value and replaces the whole state, and collectors read it through the
 * read-only state view.
 */
package com.prirolin.truefree.data.model.flow

import com.prirolin.truefree.data.enums.ConnectTypeEnum
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

object ConnectStateModel {

    private val _state = MutableStateFlow(ConnectState.initial())

    val state: StateFlow<ConnectState> = _state.asStateFlow()

    fun update(newState: ConnectState) {
        Timber.d("update: 蓝牙连接状态 = $newState")
        // If the new value equals the current one, StateFlow does not emit again.
        _state.value = newState
    }
    
    data class ConnectState(
        val bluetoothOn: Boolean,
        val connectType: ConnectTypeEnum,
        val appConnected: Boolean,
        val systemConnected: Boolean,
        val msg: String?
    ) {
        companion object {
            /**
             * In the starting state only systemConnected is true, with SPP_CONNECT as the type.
             */
            fun initial() = ConnectState(
                bluetoothOn = false,
                connectType = ConnectTypeEnum.SPP_CONNECT,
                appConnected = false,
                systemConnected = true,
                msg = null
            )
        }
    }
}
