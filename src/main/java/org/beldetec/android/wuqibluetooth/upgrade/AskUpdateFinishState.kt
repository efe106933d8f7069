/*
 * Upgrade step run after data transfer. init asks the device for its firmware refresh status, and
 * receiveDeblockingResponse accepts only a reply whose first value is 300 and second is 0.
 * nextState then picks ChangeDeviceState, SyncDeviceState(0) or RestartState, unless the upgrade
 * was paused or exited.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import com.blankj.utilcode.util.ActivityUtils

import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 发送完成后 状态确认
 */
class AskUpdateFinishState : UpgradeOTAState() {
    val TAG = "AskUpdateFinishState"
    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachDeviceRefreshFirmwareStatus())
        WQLog.writeLogE(TAG, "发送完成后状态确认")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        val backData = context.tranDeviceRefreshFirmwareStatusResponse(response)
        if (backData != null) {
            if (backData[0] == 300 && backData[1] == 0) {
                // nextState runs before the log line below, so that line is written after the
                // following state has been initialized.
                nextState()
                WQLog.writeLogE(TAG, "询问发送升级数据完成之后状态--状态正常")
                return
            } else if (backData[0] == 200) {
                writeCheckSNResultToLog(this::class)
                return
            }
        }
        // Reached on a null result, on 300 with a nonzero second value, or on any first value
        // other than 300 or 200. For example, [300, 1, 7] shows 7, while [300, 1] has no third
        // element and falls back to the string resource.
        context.updateUI?.updateUI(
            200000,
            backData?.getOrNull(2)?.toString() ?: ActivityUtils.getTopActivity().getString(R.string.wq_ota_end_but_statue_nofound))
    }

    override fun nextState() {
        super.nextState()
        // -2: paused, -1: exited
        if (upgradeStatus == -2) {
            WQLog.writeLogE(TAG, "暂停升级")
            return
        }
        if (upgradeStatus == -1) {
            WQLog.writeLogE(TAG, "退出升级")
            context.updateUI?.updateUI(-100001)
            return
        }
        // ChangeDeviceState needs a ready double-device branch, no entry at switchDeviceLog[1] and
        // a non-dual setup; dual setups go to SyncDeviceState(0) and all others go to
        // RestartState.
        if (isDoubleDeviceBranchReady() && switchDeviceLog[1] == null && !isDual()) {
            context.otaState = ChangeDeviceState()
            context.otaState!!.init(context)
        } else if (isDual()) {
            context.otaState = SyncDeviceState(0)
            context.otaState!!.init(context)
        } else {
            context.otaState = RestartState()
            context.otaState!!.init(context)
        }
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "升级状态确认")
    }
}
