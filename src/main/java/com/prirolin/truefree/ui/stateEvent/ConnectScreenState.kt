/*
 * Immutable connect-screen snapshot; initial() starts disconnected, not loading, with an empty
 * message and no Bluetooth name, and the reducer derives later states by copy.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiState

data class ConnectScreenState(
    override val loading: Boolean,
    val connPageStatus: ConnPageStatus,
    val msg: String,
    val btName: String?,
) : UiState {
    companion object {
        fun initial() = ConnectScreenState(
            loading = false,
            connPageStatus = ConnPageStatus.DISCONNECTED,
            msg = "",
            btName = null,
        )
    }
}
