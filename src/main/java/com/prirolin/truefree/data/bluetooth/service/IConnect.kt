package com.prirolin.truefree.data.bluetooth.service

/**
 * The link to the earbuds.
 */
interface IConnect {
    /**
     * @param remote a BluetoothDevice or its MAC address
     */
    fun connect(remote: Any, connectSuccess: () -> Unit, disConnected: () -> Unit, connectedFail: () -> Unit)

    /**
     * Closes the link opened by connect.
     */
    fun disConnect()
}
