/*
 * Drives the earbuds over an SPP Bluetooth link. Every get or set wraps a FunctionEnum command,
 * plus the new value for sets, into one packet written on the IO dispatcher. Replies come in
 * through the reader installed in init, are cut into packets and are passed to handleData one at a
 * time. connect records the link state in ConnectStateModel before calling the caller's own
 * callbacks.
 */
package com.prirolin.truefree.data.bluetooth.service

import com.prirolin.truefree.data.enums.ConnectTypeEnum
import com.prirolin.truefree.data.enums.FunctionEnum
import com.prirolin.truefree.data.model.flow.ConnectStateModel
import com.prirolin.truefree.util.generatePeatsPacket
import com.prirolin.truefree.util.handleData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.beldetec.android.wuqibluetooth.communication.BluetoothMode
import org.beldetec.android.wuqibluetooth.communication.IReadFromCommunication

/**
 * The earbuds over SPP: each call sends one packet, and the earbuds' replies go to handleData.
 */
class SppDeviceInfo(private val mode: BluetoothMode) : IDeviceInfo {

    /**
     * Set at construction, so replies are parsed from the first read; any reader assigned to the
     * same mode later would replace this one.
     */
    init {
        mode.readFromCommunication = object : IReadFromCommunication {
            override fun read(response: ByteArray) = onAcceptData(response)
        }
    }

    /**
     * Copies the current shared state and changes only bluetoothOn, connectType and appConnected;
     * bluetoothOn is set to true even on disconnect.
     */
    private fun connected(connected: Boolean) = ConnectStateModel.update(
        ConnectStateModel.state.value.copy(bluetoothOn = true, connectType = ConnectTypeEnum.SPP_CONNECT, appConnected = connected)
    )

    override fun connect(remote: Any, connectSuccess: () -> Unit, disConnected: () -> Unit, connectedFail: () -> Unit) {
        // Shared state is updated before each caller callback runs, so the callback already sees
        // it; connectedFail is passed straight through and leaves ConnectStateModel unchanged.
        mode.connect(remote, {
            connected(true)
            connectSuccess()
        }, {
            connected(false)
            disConnected()
        }, connectedFail)
    }

    override fun disConnect() = mode.disConnect()

    /**
     * A chunk may hold several packets; each is cut by its length byte (header 8 bytes + payload).
     */
    override fun onAcceptData(data: ByteArray) {
        var start = 0
        // Loops while at least one 8-byte header remains; fewer trailing bytes are dropped, not
        // carried into the next chunk.
        while (data.size - start >= 8) {
            // Byte 3 is the payload length, read unsigned (0 to 255). For example, 20 bytes with
            // byte 3 = 4 gives a first packet of bytes 0 to 11; start becomes 12, and the
            // remaining 8 bytes are cut by their own byte 3. end is capped at data.size, so a
            // truncated last packet is passed on short.
            val end = minOf(data.size, start + 8 + (data[start + 3].toInt() and 0xFF))
            handleData(data.copyOfRange(start, end))
            start = end
        }
    }

    /**
     * The write runs on Dispatchers.IO, off the caller's thread; payload is null for gets.
     */
    private suspend fun send(command: ByteArray, payload: ByteArray? = null) = withContext(Dispatchers.IO) {
        mode.write(generatePeatsPacket(command, payload))
    }

    /**
     * get differs from set only in sending no payload; the reset calls below also go through get.
     */
    private suspend fun get(function: FunctionEnum) = send(function.command)

    private suspend fun set(function: FunctionEnum, value: ByteArray) = send(function.command, value)

    override suspend fun getDeviceLeftBattery() = get(FunctionEnum.BATTERY_LEFT_GET)

    override suspend fun getDeviceRightBattery() = get(FunctionEnum.BATTERY_RIGHT_GET)

    override suspend fun getDeviceFirmwareVersion() = get(FunctionEnum.VERSION_GET)

    override suspend fun getDeviceGameMode() = get(FunctionEnum.GAME_MODE)

    override suspend fun getDeviceInEarDetection() = get(FunctionEnum.IN_EAR_DETECTION)

    override suspend fun getKeyEventStatus() = get(FunctionEnum.KEY_EVENT)

    override suspend fun getDeviceLightStatus() = get(FunctionEnum.LIGHT_EFFECT_SWITCH)

    override suspend fun getCustomKey() = get(FunctionEnum.CUSTOM_KEY)

    override suspend fun getDeviceDisableAllTouches() = get(FunctionEnum.DISABLE_ALL_TOUCHES)

    override suspend fun getDeviceANCMode() = get(FunctionEnum.ANC_MODEL_DEFAULT)

    override suspend fun getDoubleModel() = get(FunctionEnum.DOUBLE_CONNECT)

    override suspend fun getVoiceLang() = get(FunctionEnum.SWITCH_VOICE_PACKAGE)

    override suspend fun setDeviceGameMode(status: ByteArray) = set(FunctionEnum.GAME_MODE, status)

    override suspend fun setDoubleModel(status: ByteArray) = set(FunctionEnum.DOUBLE_CONNECT, status)

    override suspend fun setDeviceInEarDetection(status: ByteArray) = set(FunctionEnum.IN_EAR_DETECTION, status)

    /**
     * Sends any command bytes with a payload, bypassing FunctionEnum.
     */
    override suspend fun sendFunctionEvent(command: ByteArray, payload: ByteArray) = send(command, payload)

    override suspend fun setLightStatus(status: ByteArray) = set(FunctionEnum.LIGHT_EFFECT_SWITCH, status)

    override suspend fun setDeviceDisableAllTouches(status: ByteArray) = set(FunctionEnum.DISABLE_ALL_TOUCHES, status)

    override suspend fun setCustomKey(customKeyStatus: ByteArray) = set(FunctionEnum.CUSTOM_KEY, customKeyStatus)

    override suspend fun resetDevice() = get(FunctionEnum.RESET_DEVICE)

    override suspend fun resetCustomKey() = get(FunctionEnum.RESET_CUSTOM_KEY)

    override suspend fun setKeyEventStatus(status: ByteArray) = set(FunctionEnum.KEY_EVENT, status)

    /**
     * Only the low 8 bits of lang are sent; e.g. 258 goes out as 2.
     */
    override suspend fun setVoiceLang(lang: Int) = set(FunctionEnum.SWITCH_VOICE_PACKAGE, byteArrayOf(lang.toByte()))

    override suspend fun setDeviceANCMode(status: ByteArray) = set(FunctionEnum.ANC_MODEL_DEFAULT, status)

    override suspend fun applyEqV1(eq: ByteArray) = set(FunctionEnum.EQ_V1, eq)

    override suspend fun applyEqV2(eq: ByteArray) = set(FunctionEnum.EQ_V2, eq)
}
