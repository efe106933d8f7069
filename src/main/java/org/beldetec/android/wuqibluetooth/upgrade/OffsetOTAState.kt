/*
 * Asks the device from which offset of the upgrade file it wants to receive, then hands over to
 * CanUpdateOTAState. A 300 reply moves on, a 200 only logs the sequence-number check, and anything
 * else reports 200000. Moving on appends this step's elapsed seconds to upgradePartTimeStr and
 * reports the whole list under code 100016.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import com.blankj.utilcode.util.ActivityUtils
import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 询问设备从升级文件的哪个偏移开始接收
 */
class OffsetOTAState : UpgradeOTAState() {
    private val TAG = "OffsetOTAState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachDeviceUpdateFileInfoOffset())
        FileToolUtil.writeLogcatFile("询问升级文件偏移")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        val result = context.tranDeviceUpdateFileInfoOffsetResponse(response)
        // Here the 200 check comes first, and a 300 moves on without looking at result[1].
        if (result != null && result[0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else if (result != null && result[0] == 300) {
            nextState()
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
            // Elapsed milliseconds since thisStepStartTime are divided by 1000.0f, so 2500 ms is
            // logged as 2.5.
            upgradePartTimeStr.add("完成读取文件偏移耗时 " + (System.currentTimeMillis() - thisStepStartTime) / 1000.0f)
            // The list is wrapped in a one-element array, so the listener gets the whole list as
            // its single item.
            context.updateUI?.updateUI(100016, arrayOf(upgradePartTimeStr))
            context.otaState = CanUpdateOTAState()
            context.otaState!!.init(context)
        }
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "读取文件偏移")
    }
}
