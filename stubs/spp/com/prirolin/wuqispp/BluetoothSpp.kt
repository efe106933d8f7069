/*
 * Replacement of the earbud maker's SPP library, which is not to be had: the calls the app makes,
 * done on Android's Bluetooth API. It opens an RFCOMM (serial port profile) socket to the device,
 * hands every chunk it reads to acceptCallBack and reports the link through ConnectCallBack, all
 * on the main thread.
 */
package com.prirolin.wuqispp

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.IOException
import java.util.UUID

class BluetoothSpp private constructor() {

    companion object {
        private const val TAG = "BluetoothSpp"
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        private val instance = BluetoothSpp()

        @JvmStatic
        fun getInstance() = instance
    }

    interface AcceptCallBack {
        fun onAccept(data: ByteArray)
    }

    interface ConnectCallBack {
        fun onStartConnected(bluetoothDevice: BluetoothDevice?)
        fun onConnected(bluetoothDevice: BluetoothDevice?)
        fun onConnecting(bluetoothDevice: BluetoothDevice?)
        fun onNotConnected(bluetoothDevice: BluetoothDevice?)
        fun onConnectFail(bluetoothDevice: BluetoothDevice?)
    }

    @Volatile
    var acceptCallBack: AcceptCallBack? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var socket: BluetoothSocket? = null
    private var reader: Thread? = null
    private var device: BluetoothDevice? = null
    private var connectCallBack: ConnectCallBack? = null

    private fun adapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    fun attachDeviceFormMac(mac: String): BluetoothDevice = adapter()!!.getRemoteDevice(mac)

    @SuppressLint("MissingPermission")
    fun connectDevice(device: BluetoothDevice, callBack: ConnectCallBack) {
        this.device = device
        connectCallBack = callBack
        mainHandler.post { callBack.onStartConnected(device) }
        reader = Thread {
            if (adapter()?.isEnabled != true) {
                mainHandler.post { callBack.onConnectFail(device) }
                return@Thread
            }
            mainHandler.post { callBack.onConnecting(device) }
            val connected = try {
                device.createRfcommSocketToServiceRecord(SPP_UUID).apply { connect() }
            } catch (e: IOException) {
                Log.w(TAG, "connect failed", e)
                null
            } catch (e: SecurityException) {
                Log.w(TAG, "connect failed", e)
                null
            }
            if (connected == null) {
                mainHandler.post { callBack.onConnectFail(device) }
                return@Thread
            }
            socket = connected
            mainHandler.post { callBack.onConnected(device) }
            read(connected)
            mainHandler.post { callBack.onNotConnected(device) }
        }.apply { start() }
    }

    private fun read(connected: BluetoothSocket) {
        val buffer = ByteArray(1024)
        try {
            while (socket === connected) {
                val count = connected.inputStream.read(buffer)
                if (count < 0) break
                val chunk = buffer.copyOf(count)
                mainHandler.post { acceptCallBack?.onAccept(chunk) }
            }
        } catch (e: IOException) {
            Log.i(TAG, "link closed: ${e.message}")
        }
    }

    fun write(data: ByteArray) {
        try {
            socket?.outputStream?.apply {
                write(data)
                flush()
            }
        } catch (e: IOException) {
            Log.w(TAG, "write failed", e)
        }
    }

    fun disConnect() {
        val closing = socket ?: return
        socket = null
        try {
            closing.close()
        } catch (e: IOException) {
            Log.w(TAG, "close failed", e)
        }
        // A read blocked on the socket ends here
        reader?.interrupt()
    }

    fun reConnect() {
        val lastDevice = device ?: return
        val lastCallBack = connectCallBack ?: return
        disConnect()
        connectDevice(lastDevice, lastCallBack)
    }
}
