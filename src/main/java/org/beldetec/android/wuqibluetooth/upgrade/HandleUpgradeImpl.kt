package org.beldetec.android.wuqibluetooth.upgrade

import org.beldetec.android.wuqibluetooth.communication.ICommunicationMode

/**
 * Writes the states' frames through its communication mode and routes replies to the current state.
 */
class HandleUpgradeImpl(mode: ICommunicationMode) : HandleUpgrade(mode) {

    override fun onWrite(data: ByteArray) {
        // With no mode set, the frame is dropped without error.
        mode?.write(data)
    }

    override fun initState(otaState: UpgradeOTAState) {
        // Only stores the state; init is left to the caller.
        state = otaState
    }
}
