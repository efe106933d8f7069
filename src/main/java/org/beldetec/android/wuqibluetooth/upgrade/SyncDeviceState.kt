/*
 * Polls the earbuds about firmware sync between them, one instance per query. A 300 reply with
 * result[1] of 0 moves on to RestartState. A 300 with another result[1] schedules a new
 * SyncDeviceState with tries + 1 a second later, while tries + 1 stays below MAX_TRIES. A 200 only
 * logs the sequence-number check, and anything else reports 200000.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 双耳同步升级：等待耳机把固件同步到另一只，tries 为已询问的次数
 */
class SyncDeviceState(private val tries: Int) : UpgradeOTAState() {
    private val TAG = "SyncDeviceState"

    companion object {
        /**
         * Starting from 0, the query made with tries 29 is the 30th; a still-syncing reply to it
         * fails the retry test (30 < 30) and reports 200000.
         */
        private const val MAX_TRIES = 30
        private const val RETRY_DELAY = 1000L
    }

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachDeviceSyncFirmwareStatus())
        FileToolUtil.writeLogcatFile("询问双耳同步状态 第${tries + 1}次")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        val result = context.tranDeviceSyncFirmwareStatusResponse(response)
        if (result != null && result[0] == 300 && result[1] == 0) {
            nextState()
        } else if (result != null && result[0] == 300 && tries + 1 < MAX_TRIES) {
            // Still syncing: ask again a moment later
            Handler(Looper.getMainLooper()).postDelayed({
                // The status is read when the delay ends, so a retry scheduled before an exit to
                // -1 does nothing; no other status is checked here.
                if (upgradeStatus != -1) {
                    // The new instance carries tries + 1, which its init logs as the query count.
                    context.otaState = SyncDeviceState(tries + 1)
                    context.otaState!!.init(context)
                }
            }, RETRY_DELAY)
        } else if (result != null && result[0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else {
            context.updateUI?.updateUI(200000, TAG + ActivityUtils.getTopActivity().getString(R.string.wq_command_throw_string))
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
            context.otaState = RestartState()
            context.otaState!!.init(context)
        }
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "双耳同步中")
    }
}
