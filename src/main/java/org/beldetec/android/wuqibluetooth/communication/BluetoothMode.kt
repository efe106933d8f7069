/*
 * Base for Bluetooth transports: it adds connect, disconnect and reconnect on top of write, and
 * reports connection outcomes through the three callbacks passed to connect.
 */
package org.beldetec.android.wuqibluetooth.communication

abstract class BluetoothMode : CommunicationMode() {

    val TAG = javaClass.simpleName
    /**
     * @param remote Connect object ,BluetoothDevice or macName
     */
    abstract fun connect(remote: Any, connectSuccess: () -> Unit, disConnected: () -> Unit, connectedFail: () -> Unit)

    abstract fun disConnect(remote: Any? = null)
    abstract fun reConnect()

}
