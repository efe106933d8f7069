/*
 * Queries the earbud for firmware and battery information as one step of the OTA state chain, then
 * decides whether the upgrade may go on. init resets the step's flags and timer and sends the
 * request. The reply arrives in receiveDeblockingResponse, which decodes it through the context,
 * fills the shared messages and log fields, and calls nextState. nextState either stops on a
 * paused or exited status or installs and initialises OffsetOTAState on the context, and resume
 * repeats that decision.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import com.blankj.utilcode.util.ActivityUtils
import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 读取设备信息，检查电量与双耳状态
 */
class AttachDeviceInformationState : UpgradeOTAState() {
    companion object {
        private const val TAG = "AttachDeviceInformationState"
    }

    /**
     * Resets dual, both timers and upgradeStatus before the request goes out, because the reply
     * handler and nextState read them.
     */
    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        dual = false
        countRunTime = System.currentTimeMillis()
        thisStepStartTime = countRunTime
        upgradeStatus = 1
        sendData(context.attachDeviceInformation())
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        val result = context.tranDeviceInformationResponse(response)
        // The first element of the decoded array selects the branch. 200 only logs the
        // serial-number check. 300 carries versions at 1, battery levels at 2, and the pair-ready,
        // left-first and synchronous flags at 3 to 5. Anything else, including null, is reported
        // as error 200000.
        if (result != null && result[0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else if (result != null && result[0] == 300) {
            doubleDeviceBranchReady = result[3] as Boolean
            val leftCanUpdate = result[4] as Boolean
            dual = result[5] as Boolean
            val deviceElectric = result[2] as Array<Int?>
            // 电量低于 50 时不能开始升级
            val canLaunchUpgrade = if (doubleDeviceBranchReady) {
                deviceElectric[0] != null && deviceElectric[0]!! >= 50 && deviceElectric[1] != null && deviceElectric[1]!! >= 50
            } else {
                deviceElectric[0] != null && deviceElectric[0]!! >= 50
            }
            // The mode is logged only when both earbuds are ready, and the non-synchronous case
            // also records which side goes first.
            if (!dual && doubleDeviceBranchReady) {
                switchDeviceLog[0] = if (leftCanUpdate) "Left" else "Right"
                FileToolUtil.writeLogcatFile("目前正在TWS非同步升级过程中")
                FileToolUtil.writeLogcatFile("第一次升级的是" + switchDeviceLog[0])
                messages[0] = "第一次升级的是" + switchDeviceLog[0]
            } else if (dual && doubleDeviceBranchReady) {
                FileToolUtil.writeLogcatFile("目前正在TWS同步升级过程中")
                messages[0] = "目前正在TWS同步升级过程中"
            }
            val versionNumber = result[1] as Array<String?>
            messages[2] = "主版本：" + versionNumber[0] + " 副版本：" + versionNumber[1]
            // A failed battery check sets upgradeStatus to -2, so nextState below only logs a
            // pause. The code sent is 100013 whenever this block runs, and the disconnect tip is
            // prefixed only when the pair is not ready.
            if (!canLaunchUpgrade) {
                upgradeStatus = -2
                var code = 0
                var tips = if (!doubleDeviceBranchReady) {
                    code = 100020
                    ActivityUtils.getTopActivity().getString(R.string.wq_tws_lr_disconnect_tips)
                } else {
                    ""
                }
                if (!canLaunchUpgrade) {
                    tips += ActivityUtils.getTopActivity().getString(R.string.wq_string_battery_is_low)
                    code = 100013
                }
                context.updateUI?.updateUI(code,tips)
            }
            context.updateUI?.updateUI(100015,messages)
            nextState()
        } else {
            context.updateUI?.updateUI(200000,TAG + ActivityUtils.getTopActivity().getString(R.string.wq_command_throw_string))
        }
    }

    override fun nextState() {
        super.nextState()
        if (upgradeStatus == -2) {
            FileToolUtil.writeLogcatFile("暂停升级")
        } else if (upgradeStatus == -1) {
            FileToolUtil.writeLogcatFile("$TAG 退出升级")
            context.updateUI?.updateUI(-100001)
        } else {
            context.updateUI?.updateUI(100012,if (dual) "双耳同步升级" else "双耳非同步升级")
            context.updateUI?.updateUI(100012,if (doubleDeviceBranchReady) "双耳准备升级" else "单设备准备升级")
            // Elapsed seconds for this step; for example, 2500 ms becomes 2.5.
            upgradePartTimeStr.add("完成读取固件信息耗时 " + (System.currentTimeMillis() - thisStepStartTime) / 1000.0f)
            context.updateUI?.updateUI(100016,arrayOf(upgradePartTimeStr))
            context.otaState = OffsetOTAState()
            context.otaState!!.init(context)
        }
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012,"开始升级")
    }

    /**
     * Replays the nextState decision with the current upgradeStatus instead of sending the request
     * again.
     */
    override fun resume() {
        super.resume()
        nextState()
    }
}
