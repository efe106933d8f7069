/*
 * Switches the upgrade to the other earbud when the two are upgraded one after the other. init
 * sends the change-device frame, and the reply picks the path. A result of 300 with result[1] of 0
 * records which side comes second and moves on; a 200 only logs the sequence-number check;
 * anything else reports 200000 to the listener. Moving on resets the context and starts again at
 * AttachDeviceInformationState.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import com.blankj.utilcode.util.ActivityUtils
import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 双耳非同步升级：第一只耳机完成后切换到另一只，从读取设备信息重新开始
 */
class ChangeDeviceState : UpgradeOTAState() {
    private val TAG = "ChangeDeviceState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachChangeDevice())
        FileToolUtil.writeLogcatFile("切换升级设备")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        val result = context.tranDeviceChangeDeviceResponse(response)
        if (result != null && result[0] == 300 && result[1] == 0) {
            // Records the opposite of the first side: "Left" gives "Right", and any other value,
            // null included, gives "Left".
            switchDeviceLog[1] = if (switchDeviceLog[0] == "Left") "Right" else "Left"
            messages[1] = "第二次升级的是" + switchDeviceLog[1]
            FileToolUtil.writeLogcatFile(messages[1]!!)
            nextState()
        } else if (result != null && result[0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else {
            // OtaUpgradeViewModel treats 200000 as a failure; the data is the tag followed by a
            // localized message.
            context.updateUI?.updateUI(200000, TAG + ActivityUtils.getTopActivity().getString(R.string.wq_command_throw_string))
        }
    }

    override fun nextState() {
        // After super.nextState(), a status of -2 only logs, -1 also reports -100001, and any
        // other value goes on to the next pass.
        super.nextState()
        if (upgradeStatus == -2) {
            FileToolUtil.writeLogcatFile("暂停升级")
        } else if (upgradeStatus == -1) {
            FileToolUtil.writeLogcatFile("$TAG 退出升级")
            context.updateUI?.updateUI(-100001)
        } else {
            // resetAffiliate runs before the new state's init, so the second pass starts from a
            // reset context.
            context.resetAffiliate()
            context.otaState = AttachDeviceInformationState()
            context.otaState!!.init(context)
        }
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "切换设备")
    }
}
