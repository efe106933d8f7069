/*
 * Asks the device whether it can be upgraded and routes the OTA flow by its answer. init sends the
 * query, and the decoded reply is kept in result and passed to handleNextState, where status 300
 * leads to checkCanUpdateStatus. Mode 3 moves on to AskEnterUpgradeOTAState and mode 0 to
 * SingleOsOTAState, while other modes report error 200000 with the device's description. Keeping
 * result lets resume repeat the decision without a new query.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

class CanUpdateOTAState : UpgradeOTAState() {
    private val TAG = "CanUpdateOTAState"
    private var result: Array<Any>? = null
    /**
     * Device mode from the last reply; it stays -1 until one arrives, and nextState switches
     * states only for 0 or 3.
     */
    private var modeStatus = -1

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachDeviceIfCanUpdate())
        FileToolUtil.writeLogcatFile("询问是否能够升级")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        result = context.tranDeviceIfCanUpdateResponse(response)
        handleNextState()
    }

    private fun handleNextState() {
        // Code 200 only logs the serial-number check, while 300 carries the mode at index 1 and
        // its description at index 2.
        if (result != null && result!![0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else if (result != null && result!![0] == 300) {
            checkCanUpdateStatus(result!![1] as Int, result!![2].toString())
        } else {
            context.updateUI?.updateUI(200000, "$TAG${ActivityUtils.getTopActivity().getString(R.string.wq_command_throw_string)}")
        }
    }

    private fun checkCanUpdateStatus(status: Int, statusDes: String) {
        Log.e(TAG, "handleNextState $status")
        modeStatus = status
        if (status == 0 || status == 3) {
            nextState()
        } else {
            context.updateUI?.updateUI(200000, "$TAG${ActivityUtils.getTopActivity().getString(R.string.wq_command_throw_string)}$statusDes")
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
            upgradePartTimeStr.add("完成询问是否能够升级耗时 " + (System.currentTimeMillis() - thisStepStartTime) / 1000.0f)
            context.updateUI?.updateUI(100016,arrayOf(upgradePartTimeStr))
            // Any other mode leaves context.otaState unchanged.
            when (modeStatus) {
                3 -> {
                    context.otaState = AskEnterUpgradeOTAState()
                    context.otaState!!.init(context)
                }
                0 -> {
                    context.otaState = SingleOsOTAState()
                    context.otaState!!.init(context)
                }
            }
        }
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012,"升级数据获取")
    }

    override fun resume() {
        super.resume()
        // Without a stored reply there is nothing to replay, so only a log line is written.
        if (result != null) {
            handleNextState()
        } else {
            Log.e(TAG, "resume 数据为空")
        }
    }
}
