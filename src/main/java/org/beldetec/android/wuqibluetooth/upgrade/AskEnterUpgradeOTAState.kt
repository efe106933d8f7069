/*
 * Upgrade step that asks the device to enter update mode. init sends the request built by context.
 * receiveDeblockingResponse parses the reply and either advances, logs the serial check, or
 * reports an error to the UI. nextState hands control to DoubleOsOTAState unless the upgrade was
 * paused or exited.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import com.blankj.utilcode.util.ActivityUtils

import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 询问设备进入upgrade
 */
class AskEnterUpgradeOTAState : UpgradeOTAState() {

    val TAG = "AskEnterUpgradeOTAState"
    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachEnterUpdateMode())
        FileToolUtil.writeLogcatFile("双系统询问设备进入升级状态")
    }


    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        val backData = context.tranDeviceEnterUpdateModeResponse(response)
        // A null parse result, or a first value other than 300 or 200, goes to the error branch
        // with code 200000.
        if (backData != null && backData[0] == 300) {
            nextState()
        } else if (backData != null && backData[0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else  {
            context.updateUI?.updateUI(
                200000,
                TAG + ActivityUtils.getTopActivity().getString(R.string.wq_command_throw_string)
            )
        }
    }

    override fun nextState() {
        super.nextState()
        // -2: paused, -1: exited
        if (upgradeStatus == -2) {
            FileToolUtil.writeLogcatFile("暂停升级")
            return
        }
        if (upgradeStatus == -1) {
            FileToolUtil.writeLogcatFile(TAG + " 退出升级")
            context.updateUI?.updateUI(-100001)
            return
        }
        // Elapsed time in seconds; for example, 2500 ms since thisStepStartTime gives 2.5.
        upgradePartTimeStr.add("完成询问设备进入升级状态耗时 " + (System.currentTimeMillis() - thisStepStartTime) / 1000f)
        context.updateUI?.updateUI(100016, upgradePartTimeStr)
        // Assigned before init, so context.otaState already points at the new state while that
        // state initializes.
        context.otaState = DoubleOsOTAState()
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "进入升级状态")
    }
}
