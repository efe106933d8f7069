/*
 * Streams the firmware to a single device, one block per acknowledgement. init clears the progress
 * and sends the first block. Each 300 reply whose result[1] is 0 asks the context for the next
 * block and its delay, reports progress, and posts the send on the main looper. When no block is
 * left, nextState moves to AskUpdateFinishState; cancel drops any send still pending.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 单系统发送升级数据：设备每回复一次发送下一块
 */
class SingleOsOTAState : UpgradeOTAState() {
    private val TAG = "SingleOsOTAState"
    /**
     * Main-thread handler for the delayed sends; it is null after cancel, which turns later posts
     * into no-ops.
     */
    private var sendHandler: Handler? = null

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendHandler = Handler(Looper.getMainLooper())
        context.clearUpdateProgress()
        sendData(context.attachFirstSendFirmwareUpdateBlock())
        WQLog.writeLogI(TAG, "init发送-->单系统")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        val list = context.tranSendFirmwareUpdateBlockResponse(response)
        if (list != null && list[0] == 300 && list[1] == 0) {
            // next pairs the next frame, null when none is left, with the delay before sending it.
            val next = context.attachSendFirmwareUpdateBlock()
            // Progress is reported before the next block is scheduled, so each acknowledged block
            // updates the bar once.
            handlerProgress()
            val block = next.first
            if (block == null) {
                nextState()
            } else {
                // next.second is read in milliseconds, as postDelayed takes it.
                sendHandler?.postDelayed({ sendData(block) }, next.second)
            }
        } else if (list != null && list[0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else {
            // The error text is result[1] as a string when the reply has one, else a localized
            // bad-data message: a reply list of [300, 5] reports "5".
            context.updateUI?.updateUI(
                200000,
                list?.getOrNull(1)?.toString() ?: ActivityUtils.getTopActivity().getString(R.string.wq_fail_err_data_string)
            )
        }
    }

    override fun cancel() {
        super.cancel()
        // After super.cancel(), pending sends are removed and the handler released.
        sendHandler?.removeCallbacksAndMessages(null)
        sendHandler = null
    }

    override fun nextState() {
        super.nextState()
        // Both -2 and -1 return without leaving this state; only other statuses advance to
        // AskUpdateFinishState.
        if (upgradeStatus == -2) {
            WQLog.writeLogE(TAG, "暂停升级")
            return
        } else if (upgradeStatus == -1) {
            WQLog.writeLogE(TAG, "退出升级")
            context.updateUI?.updateUI(-100001)
            return
        }
        upgradePartTimeStr.add("完成数据发送耗时 ${(System.currentTimeMillis() - thisStepStartTime) / 1000.0f}")
        context.updateUI?.updateUI(100016, arrayOf(upgradePartTimeStr))
        context.otaState = AskUpdateFinishState()
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        // The same progress goes out twice: as text through updateUI, and as a number through
        // updateProgress, which OtaUpgradeViewModel turns into Upgrading.
        val progress = context.handleUpdateProgress()
        context.updateUI?.updateUI(100012, "数据传输中$progress%")
        context.updateUI?.updateProgress(100012, progress)
    }
}
