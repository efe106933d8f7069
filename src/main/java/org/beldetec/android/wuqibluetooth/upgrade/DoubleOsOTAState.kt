/*
 * Runs the firmware-data sending step of an OTA upgrade, in either a dual-system mode (isDual) or
 * a single mode. init sends the first data, and each device reply to receiveDeblockingResponse is
 * parsed by the context. When the reply accepts the data, the next block (single mode) or frame
 * list (dual mode) is posted on sendHandler after a delay that the context supplies. In dual mode,
 * the frames of a list go out one at a time, driven by send results that share index and
 * currentDataList. When the context has no more data, a background thread polls until
 * sentDataFramesHashMap is empty, and then nextState moves on to AskUpdateFinishState.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Handler
import android.os.Message
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import org.beldetec.android.wuqibluetooth.R
import org.beldetec.android.wuqibluetooth.communication.CommunicationMode
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.ProtocolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

class DoubleOsOTAState : UpgradeOTAState() {

    private val TAG: String = "DoubleOsOTAState"
    private var sendRunnable: SendRunnable? = null
    private var sendRunnableSync: SendRunnableSync? = null
    private var sendSplitRunnableSync: SendSplitRunnableSync? = null
    private var sendHandler: Handler? = null
    private var waitSentThread: Thread? = null
    /**
     * Position in currentDataList of the frame now being written; sendWholeData resets it to 0.
     */
    private var index = 0
    /**
     * Assigned only by sendWholeData, and read by the send-result handler.
     */
    private lateinit var currentDataList: List<ByteArray>

    init {
        if (isDual()) {
            // Send results drive the dual-system frame list: a failed write resends the current
            // frame, a successful one advances to the next, 3 restarts the whole list from index 0.
            CommunicationMode.sendResultHandler = object : Handler() {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        CommunicationMode.WRITE_FAIL -> {
                            Log.e(TAG, "失败 再发一次")
                            // index is not changed, so the same frame is written again.
                            sendData(currentDataList[index])
                        }

                        CommunicationMode.WRITE_SUCCESS -> {
                            Log.i(TAG, "成功")
                            index += 1
                            // With 3 frames, successes move index 0→1→2→3; at 3 nothing more is
                            // sent here, and the next list comes only through
                            // receiveDeblockingResponse.
                            if (index < currentDataList.size) {
                                sendData(currentDataList[index])
                            }
                        }

                        3 -> {
                            Log.e(TAG, "重发")
                            sendWholeData(currentDataList)
                        }
                    }
                }
            }
        }
    }

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        // Handler() binds to the Looper of the calling thread, so posted sends and nextState run
        // on that thread.
        sendHandler = Handler()
        context.clearUpdateProgress()
        if (isDual()) {
            sendWholeData(context.attachFirstSendFirmwareUpdateBlockSync(true))
        } else {
            sendData(context.attachFirstSendFirmwareUpdateBlock())
        }
        WQLog.writeLogI(TAG, "init发送-->双系统")
    }

    /**
     * Expects at least one frame, because updateData[0] is read at once.
     */
    override fun sendWholeData(updateData: List<ByteArray>) {
        index = 0
        currentDataList = updateData
        sendData(updateData[index])
    }

    /**
     * The context returns a pair of (next block, or null when none remain; delay in ms before
     * acting).
     */
    private fun handleReceiveDeblockingResponse() {
        val updateDataPair = context.attachSendFirmwareUpdateBlock()
        if (updateDataPair.first == null) {
            waitSentThread = object : Thread() {
                override fun run() {
                    super.run()
                    // Leaves the loop once the map is empty or the thread is interrupted; an
                    // interrupt during sleep throws instead of setting the flag, so the catch also
                    // breaks.
                    while (!OTAProtocolInquireAndAnalyze.sentDataFramesHashMap.isEmpty() && !this.isInterrupted) {
                        WQLog.writeLogI(
                            TAG,
                            "还有数据没有接收等待... " + OTAProtocolInquireAndAnalyze.sentDataFramesHashMap.size,
                            false
                        )
                        try {
                            sleep(1000)
                        } catch (e: InterruptedException) {
                            break
                        }
                    }
                    WQLog.writeLogI(TAG, "完成发送升级数据", false)

                    // Posts back to sendHandler so that nextState runs on the handler's thread; if
                    // cancel has already nulled sendHandler, nothing is posted.
                    sendHandler?.postDelayed({
                        nextState()
                        waitSentThread?.interrupt()
                    }, updateDataPair.second)
                }
            }.apply {
                start()
            }
        } else {
            sendRunnable = SendRunnable(updateDataPair.first!!)
            sendHandler?.postDelayed(sendRunnable!!, updateDataPair.second)
        }
        handlerProgress()
    }




    /**
     * 双系统分包
     */
    private fun handleReceiveDeblockingResponseSync() {
        // Here the first value of the pair is a frame list, and an empty list marks the end of the
        // data.
        val updateDataPair = context.attachSendFirmwareUpdateBlockSync(true)
        if (updateDataPair.first.isEmpty()) {
            waitSentThread = object : Thread() {
                override fun run() {
                    super.run()
                    while (!OTAProtocolInquireAndAnalyze.sentDataFramesHashMap.isEmpty() && !this.isInterrupted) {
                        WQLog.writeLogI(
                            TAG,
                            "还有数据没有接收等待... " + OTAProtocolInquireAndAnalyze.sentDataFramesHashMap.size,
                            false
                        )
                        try {
                            sleep(1000)
                        } catch (e: InterruptedException) {
                            break
                        }
                    }
                    WQLog.writeLogI(TAG, "完成发送升级数据", false)

                    sendHandler?.postDelayed({
                        nextState()
                        waitSentThread?.interrupt()
                    }, updateDataPair.second)
                }
            }.apply {
                start()
            }
        } else {
            // SendRunnableSync hands the list to sendWholeData, which restarts the frame walk at
            // index 0.
            sendRunnableSync = SendRunnableSync(updateDataPair.first)
            sendHandler?.postDelayed(sendRunnableSync!!, updateDataPair.second)
        }
        handlerProgress()
    }



    override fun receiveDeblockingResponse(response: ByteArray) {
        WQLog.writeLogI(TAG, ProtocolUtil.insertSpace(ByteUtil.bytesToHexString(response, false)), false)
        try {

            val list = context.tranSendFirmwareUpdateBlockResponse(response)
            // A parsed reply of [300, 0] continues sending; [300, 5] falls through to handleError
            // with "5" as its text.
            if (null != list && list[0] == 300 && list[1] == 0) {
                if (isDual()) {
                    handleReceiveDeblockingResponseSync()
                } else {
                    handleReceiveDeblockingResponse()
                }

            }else if (null != list && list[0] == 200) {
                // For a first value of 200, only the check result is logged and no further data is
                // sent from here.
                writeCheckSNResultToLog(this::class)


            }else if (isDual()) {
                // When list is null, errorStr is null, and handleError shows the default failure
                // string instead.
                handleError("handleReceiveDeblockingResponseSync", list?.getOrNull(1)?.toString())
            } else {
                handleError("handleReceiveDeblockingResponse", list?.getOrNull(1)?.toString())
            }
        } catch (e: InterruptedException) {
            FileToolUtil.writeLogcatFile("重发线程被终止InterruptedException捕获")
        }
    }

    /**
     * Logs the failure and reports UI code 200000 with errorStr, or with the
     * wq_fail_err_data_string resource read from the top activity.
     */
    private fun handleError(methodName : String, errorStr : String?) {
        WQLog.writeLogE(
            TAG,
            methodName +" "+ errorStr)
        context.updateUI?.updateUI(
            200000, errorStr ?: ActivityUtils.getTopActivity().getString(R.string.wq_fail_err_data_string)
        )
    }


    override fun cancel() {
        super.cancel()
        //移出延迟的Runnable
        sendRunnable?.let {
            // Callbacks are removed before sendHandler is nulled, because after that point they
            // could no longer be reached.
            sendHandler?.removeCallbacks(it)
        }
        sendRunnableSync?.let {
            sendHandler?.removeCallbacks(it)
        }
        sendSplitRunnableSync?.let {
            sendHandler?.removeCallbacks(it)
        }
        sendRunnable = null
        sendHandler = null

        sendRunnableSync = null
        sendSplitRunnableSync = null

        // Breaks the wait loop; with sendHandler already null, the thread then posts no nextState.
        waitSentThread?.interrupt()
        waitSentThread = null

        // Detaches the global handler, so later send results no longer reach this state.
        CommunicationMode.sendResultHandler = null
    }

    override fun nextState() {
        super.nextState()
        // The log texts mark -2 as a pause and -1 as an exit; in both cases the step stops here
        // without switching state.
        if (upgradeStatus == -2) {
            WQLog.writeLogE(TAG, "暂停升级")
            return
        } else if (upgradeStatus == -1) {
            WQLog.writeLogE(TAG, "退出升级")
            context.updateUI?.updateUI(-100001)
            return
        }
        // Elapsed seconds for this step, e.g. 12500 ms gives 12.5.
        upgradePartTimeStr.add("完成数据发送耗时 ${(System.currentTimeMillis() - thisStepStartTime) / 1000.0f}")

        context.updateUI?.updateUI(100016, arrayOf(upgradePartTimeStr))
        // Cleared before the switch, so send results stop reaching this state once the next state
        // starts.
        CommunicationMode.sendResultHandler = null

        //跳转到询问升级完成状态
        context.otaState = AskUpdateFinishState()
        context.otaState!!.init(context)
    }


    /**
     * The same percentage from handleUpdateProgress feeds both the status text and the progress
     * bar, under code 100012.
     */
    override fun handlerProgress() {
        context.updateUI?.updateUI(
            100012, "数据传输中" + context.handleUpdateProgress() + "%"
        )

        context.updateUI?.updateProgress(
            100012, context.handleUpdateProgress()
        )
    }


    /**
     * Wraps a block in a named Runnable so that cancel can remove it with removeCallbacks.
     */
    inner class SendRunnable(private val updateData: ByteArray) : Runnable {
        override fun run() {
            sendData(updateData)
        }

    }


    inner class SendRunnableSync(
        private val updateDataList: List<ByteArray>
    ) : Runnable {
        override fun run() {
            sendWholeData(updateDataList)
        }
    }

    /**
     * Logs the frame's bytes before writing it; cancel removes it if one is pending.
     */
    inner class SendSplitRunnableSync(
        private val updateData: ByteArray
    ) : Runnable {
        override fun run() {
            WQLog.writeLogE("SendSplitRunnableSync", ProtocolUtil.byteFormatString(updateData), false)
            sendData(updateData)
        }

    }
}
