/*
 * Base for upgrade handlers that routes the raw bytes read from the link. At construction, if mode
 * is a CommunicationMode, it installs a reader that passes each response to the current state, or
 * to mutualDeviceInfo while no state is set.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import org.beldetec.android.wuqibluetooth.communication.CommunicationMode
import org.beldetec.android.wuqibluetooth.communication.ICommunicationMode
import org.beldetec.android.wuqibluetooth.communication.IReadFromCommunication
import org.beldetec.android.wuqibluetooth.upgrade.mapper.MutualDeviceInfo

abstract class HandleUpgrade(var mode: ICommunicationMode? = null) : IUpgrade {

    /**
     * 升级状态未设置时，由它接收设备返回的原始数据
     */
    var mutualDeviceInfo: MutualDeviceInfo? = null
    protected var state: UpgradeOTAState? = null

    abstract fun onWrite(data: ByteArray)

    abstract override fun initState(otaState: UpgradeOTAState)



    /**
     * Runs once, so only the mode given to the constructor gets this reader; assigning mode later
     * installs none.
     */
    init {
        (mode as? CommunicationMode)?.readFromCommunication = object :
            IReadFromCommunication {
            override fun read(response: ByteArray) {
                // When both state and mutualDeviceInfo are null, the response is dropped.
                if (state == null) {
                    mutualDeviceInfo?.receiveOriginalData(response)
                } else {
                    state!!.receiveOriginalData(response)
                }
            }
        }
    }

}
