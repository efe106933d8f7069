/*
 * Serial-port-profile transport built on the BluetoothSpp singleton. connect resolves the target
 * device and forwards the library's connection events to the caller's callbacks. write sends bytes
 * and posts a message to the shared sendResultHandler. Received bytes flow through acceptCallBack
 * to readFromCommunication. Only write installs acceptCallBack on the singleton, so incoming data
 * is routed here only after this instance has written at least once.
 */
package org.beldetec.android.wuqibluetooth.communication.spp

import android.bluetooth.BluetoothDevice
import android.os.Message
import android.util.Log

import com.prirolin.wuqispp.BluetoothSpp

import org.beldetec.android.wuqibluetooth.communication.BluetoothMode

class BluetoothModeSpp : BluetoothMode() {

    private val acceptCallBack = object : BluetoothSpp.AcceptCallBack {
        override fun onAccept(data: ByteArray) {
            // Empty packets are dropped, and non-empty ones are also lost when no reader is set.
            if (data.isEmpty()) {
                return
            }
            readFromCommunication?.read(data)
        }
    }

    /**
     * Sends data over SPP and reports the write result to sendResultHandler
     */
    override fun write(data: ByteArray) {
        // Re-attach this instance's receive callback on each write, so replies reach its reader
        // even if the singleton's callback was changed elsewhere.
        indicateAll()
        BluetoothSpp.getInstance().write(data)

        val message = Message.obtain()
        // Posted after the SPP write call returns; if no Handler is set, nothing is reported.
        message.what = WRITE_SUCCESS
        sendResultHandler?.sendMessage(message)
    }


    private fun indicateAll() {
        if (BluetoothSpp.getInstance().acceptCallBack != acceptCallBack) {
            BluetoothSpp.getInstance().acceptCallBack = acceptCallBack
        }
    }

    override fun connect(remote: Any, connectSuccess: () -> Unit, disConnected: () -> Unit, connectedFail: () -> Unit) {
        val device: BluetoothDevice

        if (remote is BluetoothDevice) {
            device = remote
        } else if (remote is String) {
            device = BluetoothSpp.getInstance().attachDeviceFormMac(remote)
        } else {
            disConnected()
            return
        }
        BluetoothSpp.getInstance().connectDevice(device,
                object : BluetoothSpp.ConnectCallBack {
                    override fun onStartConnected(bluetoothDevice: BluetoothDevice?) {
                        Log.i("", " onStartConnected ")
                    }

                    override fun onConnected(bluetoothDevice: BluetoothDevice?) {
                        Log.i("", " onConnected ")
                        connectSuccess()
                    }

                    override fun onConnecting(bluetoothDevice: BluetoothDevice?) {
                        Log.i("", " onConnecting ")
                    }

                    override fun onNotConnected(bluetoothDevice: BluetoothDevice?) {
                        Log.w("", " onNotConnected ")
                        // Events for other devices, or with a null device, are ignored;
                        // onConnected has no such filter.
                        if (bluetoothDevice?.address == device.address) {
                            disConnected()
                        }
                    }

                    override fun onConnectFail(bluetoothDevice: BluetoothDevice?) {
                        Log.w("", " onConnectFail ")
                        if (bluetoothDevice?.address == device.address) {
                            connectedFail()
                        }
                    }
                })
    }

    override fun disConnect(remote: Any?) {
        // remote is ignored, and the singleton's disConnect is called in every case.
        BluetoothSpp.getInstance().disConnect()
    }

    override fun reConnect() {
        BluetoothSpp.getInstance().reConnect()
    }
}
