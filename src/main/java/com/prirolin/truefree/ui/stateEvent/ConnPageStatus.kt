package com.prirolin.truefree.ui.stateEvent

/**
 * What the connect page shows about the earbuds' link.
 */
enum class ConnPageStatus {
    /**
     * ConnectScreenState.initial starts here, before any connection attempt.
     */
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECT_FAILED,
}
