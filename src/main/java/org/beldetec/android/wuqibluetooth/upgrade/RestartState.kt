/*
 * Last step of the upgrade: sends the reboot frame and ends the upgrade on a 300 reply whose
 * result[1] is 0. Ending appends the total time since countRunTime and sets upgradeStatus to -1.
 * It then clears switchDeviceLog and upgradePartTimeStr, disconnects Bluetooth and reports
 * CODE_UPGRADE_FINISHED, which OtaUpgradeViewModel turns into UpgradeSuccess.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import com.blankj.utilcode.util.ActivityUtils
import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 升级完成：让设备重启到新固件并通知升级结束
 */
class RestartState : UpgradeOTAState() {
    private val TAG = "RestartState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachSetDeviceReboot())
        FileToolUtil.writeLogcatFile("设备重启")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        val result = context.tranDeviceSetDeviceRebootResponse(response)
        if (result != null && result[0] == 300 && result[1] == 0) {
            nextState()
        } else if (result != null && result[0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else {
            context.updateUI?.updateUI(200000, TAG + ActivityUtils.getTopActivity().getString(R.string.wq_command_throw_string))
        }
    }

    override fun nextState() {
        super.nextState()
        // Only -1 returns early; any other status, -2 included, finishes the upgrade.
        if (upgradeStatus == -1) {
            FileToolUtil.writeLogcatFile("$TAG 退出升级")
            context.updateUI?.updateUI(-100001)
            return
        }
        // Measured from countRunTime rather than thisStepStartTime, so this entry covers the whole
        // upgrade.
        upgradePartTimeStr.add("升级总耗时 " + (System.currentTimeMillis() - countRunTime) / 1000.0f)
        context.updateUI?.updateUI(100016, arrayOf(upgradePartTimeStr))
        // The device reboots and drops the link, so nothing more is awaited; the next upgrade
        // starts with a clean log
        upgradeStatus = -1
        switchDeviceLog.fill(null)
        upgradePartTimeStr.clear()
        // The finish code goes out last, so the listener hears it only after the link is closed
        // and the logs are cleared.
        context.disconnectBluetooth()
        context.updateUI?.updateUI(UpdateUIListener.CODE_UPGRADE_FINISHED, "升级完成")
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "设备重启")
    }
}
