/*
 * Defines the connect screen's single event, which carries a new ConnPageStatus, a message and an
 * optional btName that defaults to null.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class ConnectScreenEvent : UiEvent {
    data class ConnectChange(
        val connPageStatus: ConnPageStatus,
        val msg: String,
        val btName: String? = null,
    ) : ConnectScreenEvent()
}
