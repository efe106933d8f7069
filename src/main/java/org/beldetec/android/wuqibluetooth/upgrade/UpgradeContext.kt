/*
 * Holds one firmware-upgrade session: the current OTA state object, a file mapper built from the
 * upgrade file path, and a background thread that resends frames that get no reply. start picks
 * the first state from the shared upgradeType, hands it this context, and launches the resend
 * thread with that state's resend listener; cancel, reStart and disconnectBluetooth stop the
 * thread again. The many attach and tran methods pass straight through to the mapper or its
 * inquireAndAnalyze object, so states build requests and read responses through this context. The
 * resend thread works on the sent-frame, whole-frame and tick-count maps kept in
 * OTAProtocolInquireAndAnalyze's companion.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Message
import android.util.Log

import org.beldetec.android.wuqibluetooth.communication.CommunicationMode
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.opCodeSnCountHashMap
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.sendDataWholeFramesHashMap
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.sentDataFramesHashMap
import org.beldetec.android.wuqibluetooth.upgrade.mapper.UpgradeFileMapper
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil
import org.beldetec.android.wuqibluetooth.utils.WQLog

/**
 * 持有升级状态类。
 */
class UpgradeContext(var modeHandle: HandleUpgrade,private var filePath: String?) {

    // 当前升级状态
    var otaState: UpgradeOTAState? = null

    //是否正在升级流程之中
    var isUpgradeFlow: Boolean = false

    private val TAG = "UpgradeContext"

    //接口回调 更新UI
    var updateUI: UpdateUIListener? = null

    //接口回调 重连或者断开蓝牙
    var bluetoothOperationListen: BluetoothOperationListen? = null

    /**
     * Implemented outside this class; reConnectBluetooth and disconnectBluetooth below forward to
     * it when it is set and do nothing when it is null.
     */
    interface BluetoothOperationListen {
        fun reConnectBluetooth()
        fun disconnectBluetooth()
    }

    //升级文件解析器
    private lateinit var upgradeFileMapper: UpgradeFileMapper

    //重发检测线程
    var reSendCheckThread: ReSendCheckThread? = null

    init {
        // A null or blank path leaves upgradeFileMapper uninitialized; every pass-through method
        // below then throws UninitializedPropertyAccessException, and only cancel checks
        // isInitialized first.
        if (!filePath.isNullOrBlank()) {
            Log.d("", "生成的Mapper的路径 $filePath")
            upgradeFileMapper =
                UpgradeFileMapper(filePath!!)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every UpgradeContext, and initOTA reads it
         * again on each start.
         */
        var upgradeType = 0
    }

    /**
     * Order matters: initOTA must set otaState first, because init needs a state and initThread
     * dereferences otaState with !! to take its reSendListen for the new thread.
     */
    fun start() {
        initOTA()
        otaState?.init(this)
        startThread()
    }

    /**
     * Forwards to the current state and does nothing while no state has been chosen; pause below
     * works the same way.
     */
    fun resume() {
        otaState?.resume()
    }

    fun pause() {
        otaState?.pause()
    }

    fun cancel() {
        FileToolUtil.writeLogcatFile("进入 UpgradeContext.cancel()方法 当前文件${filePath}")
        // While isUpgradeFlow is true the whole body is skipped, so the state, the thread and the
        // mapper all keep running and only the log line is written.
        if (!isUpgradeFlow) {//升级流程中不执行取消
            otaState?.cancel()
            stopThread()
            // The check is needed because the mapper is lateinit and absent when the path was
            // blank.
            if (::upgradeFileMapper.isInitialized) {
                upgradeFileMapper.cancel()
            }
        }
    }

    //取消后重新开始升级
    fun reStart() {
        FileToolUtil.writeLogcatFile(" reStart ")
        // If cancel was skipped because isUpgradeFlow is true, start still replaces otaState and
        // startThread still stops the old thread.
        cancel()
        start()
    }

    /**
     *  初始化重发检测Thread
     */
    private fun initThread() {
        FileToolUtil.writeLogcatFile(" 初始化 reSendCheckThread")
        Log.e(TAG, " 初始化 initThread")
        // The thread captures this state's reSendListen; startThread stops a thread made for an
        // earlier state, which would keep resending through that earlier listener.
        reSendCheckThread = ReSendCheckThread(
                otaState!!.reSendListen)
        Log.e(TAG, "reSendCheckThread  $reSendCheckThread")
    }

    /**
     *  开启重发检测Thread
     */
    fun startThread() {
        Log.i(TAG, " 开始线程")
        // An earlier thread is stopped first, so only one resends and counts the shared ticks
        stopThread()
        initThread()
        // A Thread object can be started only once, which is why every start builds a new
        // ReSendCheckThread instead of reusing the old one.
        reSendCheckThread?.start()
    }

    /**
     *  停止重发检测Thread
     */
    private fun stopThread() {
        WQLog.writeLogI(TAG, "停止线程")
        // Interrupting ends run either at the loop check or by making sleep throw
        // InterruptedException; clearing the field keeps later calls from interrupting the same
        // thread again.
        reSendCheckThread?.interrupt()
        reSendCheckThread = null
    }

    fun reConnectBluetooth() {
        bluetoothOperationListen?.reConnectBluetooth()
    }

    fun disconnectBluetooth() {
        bluetoothOperationListen?.disconnectBluetooth()
        // Stopping the thread here means no resend is attempted over a link being closed;
        // reConnectBluetooth does not restart it.
        stopThread()
    }


    private fun initOTA() {
        // Values 0 and 1 both choose AttachDeviceInformationState, and only 0 sets
        // UpgradeOTAState.upgradeStatus to 1; any other value leaves otaState as it was, which is
        // null on a fresh context.
        when (upgradeType) {
            0 -> {
                otaState = AttachDeviceInformationState()
                UpgradeOTAState.upgradeStatus = 1
            }

            1 -> {
                otaState = AttachDeviceInformationState()
            }
        }
    }


    //OTA通信数据包打包
    fun packagingHeaderAndFooterByWuQi(data: ByteArray): ByteArray =
        upgradeFileMapper.inquireAndAnalyze.packagingHeaderAndFooterByWuQi(data)

    fun packagingHeaderAndFooterByXiaoMi(data: ByteArray): ByteArray =
        upgradeFileMapper.inquireAndAnalyze.packagingHeaderAndFooterByXiaoMi(data)

    //OTA通信数据包解析
    fun deblockingHeaderAndFooterByWuQi(response: ByteArray): ByteArray =
        upgradeFileMapper.inquireAndAnalyze.deblockingHeaderAndFooterByWuQi(response)

    fun deblockingHeaderAndFooterByXiaoMi(response: ByteArray): ByteArray =
        upgradeFileMapper.inquireAndAnalyze.deblockingHeaderAndFooterByXiaoMi(response)

    //附加设备信息
    fun attachDeviceInformation(): ByteArray = upgradeFileMapper.inquireAndAnalyze.attachDeviceInformation()

    //请求设备信息的响应
    fun tranDeviceInformationResponse(response: ByteArray) =
            upgradeFileMapper.tranDeviceInformationResponse(response)

    //附加设备升级文件信息偏移
    fun attachDeviceUpdateFileInfoOffset(): ByteArray =
        upgradeFileMapper.inquireAndAnalyze.attachDeviceUpdateFileInfoOffset()

    //请求设备升级文件偏移信息的响应
    fun tranDeviceUpdateFileInfoOffsetResponse(response: ByteArray) =
            upgradeFileMapper.tranDeviceUpdateFileInfoOffsetResponse(response)

    //附加设备是否可以升级
    fun attachDeviceIfCanUpdate() = upgradeFileMapper.attachDeviceIfCanUpdate()

    //请求设备是否可以升级的响应
    fun tranDeviceIfCanUpdateResponse(response: ByteArray) =
            upgradeFileMapper.tranDeviceIfCanUpdateResponse(response)

    //附加设备进入升级模式
    fun attachEnterUpdateMode(): ByteArray = upgradeFileMapper.inquireAndAnalyze.attachEnterUpdateMode()

    //请求设备进入升级状态的响应
    fun tranDeviceEnterUpdateModeResponse(response: ByteArray) =
            upgradeFileMapper.tranDeviceEnterUpdateModeResponse(response)

    //首次附加固件更新数据块
    fun attachFirstSendFirmwareUpdateBlockSync(needSplitData: Boolean = false) =
            upgradeFileMapper.attachFirstSendFirmwareUpdateBlockSync(needSplitData)

    fun attachFirstSendFirmwareUpdateBlock(): ByteArray =
            upgradeFileMapper.attachFirstSendFirmwareUpdateBlock()

    //请求固件更新数据块的响应
    fun tranSendFirmwareUpdateBlockResponse(response: ByteArray) =
            upgradeFileMapper.tranSendFirmwareUpdateBlockResponse(response)

    //附加固件更新数据块
    fun attachSendFirmwareUpdateBlockSync(needSplitData: Boolean = false): Pair<List<ByteArray>, Long> =
            upgradeFileMapper.attachSendFirmwareUpdateBlockSync(needSplitData)

    //附加固件更新数据块
    fun attachSendFirmwareUpdateBlock(needSplitData: Boolean = false): Pair<ByteArray?, Long> =
            upgradeFileMapper.attachSendFirmwareUpdateBlock()

    // 处理升级进度
    fun handleUpdateProgress() = upgradeFileMapper.handleUpdateProgress()

    //附加设备刷新固件状态
    fun attachDeviceRefreshFirmwareStatus(): ByteArray =
            upgradeFileMapper.inquireAndAnalyze.attachDeviceRefreshFirmwareStatus()

    //附加设备请求同步状态
    fun attachDeviceSyncFirmwareStatus(): ByteArray =
            upgradeFileMapper.inquireAndAnalyze.attachDeviceSyncFirmwareStatus()

    //请求设备刷新固件状态的响应
    fun tranDeviceRefreshFirmwareStatusResponse(response: ByteArray) =
            upgradeFileMapper.tranDeviceRefreshFirmwareStatusResponse(response)

    //请求设备请求同步状态的响应
    fun tranDeviceSyncFirmwareStatusResponse(response: ByteArray) =
            upgradeFileMapper.tranDeviceSyncFirmwareStatusResponse(response)

    //附加切换设备命令
    fun attachChangeDevice(): ByteArray = upgradeFileMapper.inquireAndAnalyze.attachChangeDevice()

    //接收切换设备命令的响应
    fun tranDeviceChangeDeviceResponse(response: ByteArray) =
            upgradeFileMapper.tranDeviceChangeDeviceResponse(response)

    //附加设备重启命令
    fun attachSetDeviceReboot() = upgradeFileMapper.inquireAndAnalyze.attachSetDeviceReboot()

    //接收设备重启命令的响应
    fun tranDeviceSetDeviceRebootResponse(response: ByteArray) =
            upgradeFileMapper.tranDeviceSetDeviceRebootResponse(response)

    //清除升级进度
    fun clearUpdateProgress() = upgradeFileMapper.clearUpdateProgress()

    fun resetAffiliate() = upgradeFileMapper.resetAffiliate()

    //重发检测线程
    class ReSendCheckThread(var reSendListen: UpgradeOTAState.ReSendListen) : Thread() {

        private val TAG = ReSendCheckThread::class.java.simpleName

        // Compared with >, so a frame is acted on at its 11th tick, about 11 seconds after it
        // first appears in sentDataFramesHashMap.
        private val intervalTime = 10 //超时计数阈值（每秒计数一次）

        // Worked case for one opCodeSn that never gets a reply: its resend count becomes 1, 2 and
        // 3 on the first three timeouts, and on the fourth timeout, about 44 seconds in, the frame
        // is resent once more and then reSendListen.cancel() is called.
        private val reSendCount = 3 //重发次数

        // Per-thread resend counts keyed by opCodeSn; each new thread starts with an empty map,
        // while the tick counts live in the shared companion map.
        private var sameOpCodeSnReSendCountHashMap: MutableMap<Byte, Long> = HashMap()

        init {
            // Clears the shared tick counts so a new thread does not inherit the previous thread's
            // ticks; sentDataFramesHashMap is left as it is.
            opCodeSnCountHashMap.clear()
        }

        // Once per loop pass, adds one tick to every opCodeSn still in sentDataFramesHashMap and
        // acts on each tick count above intervalTime; when no frames are outstanding it empties
        // both counters instead.
        override fun run() {
            super.run()
            try {
                while (!this.isInterrupted) {
                    if (sentDataFramesHashMap.isNotEmpty()) {
                        Log.i(TAG, "$this   正在运行 $reSendListen")
                        // Every outstanding frame is ticked before any count is checked, so a
                        // frame that appears during this pass starts at 1.
                        for ((key) in sentDataFramesHashMap) {
                            opCodeSnCountHashMap[key] = (opCodeSnCountHashMap[key] ?: 0L) + 1L

                            WQLog.writeLogE(
                                TAG,
                                "$this opCodeSnCountHashMap key $key timeCount |${opCodeSnCountHashMap[key]}  $opCodeSnCountHashMap"
                            )
                        }
                        for ((key, value) in opCodeSnCountHashMap) {
                            if (value > intervalTime ) {

                                // A tick count can remain for a key already removed from
                                // sentDataFramesHashMap; such keys are skipped and their tick is
                                // not reset.
                                if(sentDataFramesHashMap[key] == null){
                                    continue
                                }

                                if (sendDataWholeFramesHashMap[key] != null) {//说明下一条是重发升级大包数据 opCodeSn
                                    WQLog.writeLogE(
                                        TAG,
                                        "下一条是重发升级大包数据 opCodeSn ${ByteUtil.byteToHexString(key)} 十进制$key"
                                    )
                                    // Whole-frame resends do not go through reSendListen: a
                                    // message with what set to 3 goes to
                                    // CommunicationMode.sendResultHandler, and nothing is sent
                                    // when that handler is null.
                                    val message = Message.obtain()
                                    message.what = 3
                                    CommunicationMode.sendResultHandler?.sendMessage(message)
                                } else {//重发命令
                                    // The !! holds because the null case was skipped just above.
                                    reSendListen.reSend(key, sentDataFramesHashMap[key]!!)
                                }
                                if (!sameOpCodeSnReSendCountHashMap.containsKey(
                                        key
                                    )
                                ) {//首次重发时记录到HashMap中
                                    sameOpCodeSnReSendCountHashMap[key] = 1
                                } else {
                                    WQLog.writeLogE(
                                        TAG,
                                        "$this sameOpCodeSnReSendCountHashMap key $key timeCount ${sameOpCodeSnReSendCountHashMap[key]}  $sameOpCodeSnReSendCountHashMap",false)
                                    // The check runs before the increment, so cancel fires when
                                    // the stored count is already 3, which is the fourth timeout,
                                    // and counting carries on past it.
                                    if (sameOpCodeSnReSendCountHashMap[key]!! >= reSendCount) {
                                        reSendListen.cancel()
                                    }
                                    sameOpCodeSnReSendCountHashMap[key] =
                                            sameOpCodeSnReSendCountHashMap[key]!! + 1
                                }
                                // Resetting the tick starts the 11-tick wait again before the next
                                // resend of the same opCodeSn.
                                opCodeSnCountHashMap[key] = 0
                            }
                        }
                    } else {
                        // Once no frames are outstanding, both counters are emptied, so a later
                        // frame that reuses an opCodeSn starts again from zero ticks and zero
                        // resends.
                        if (opCodeSnCountHashMap.isNotEmpty()) {
                            opCodeSnCountHashMap.clear()
                        }
                        if (sameOpCodeSnReSendCountHashMap.isNotEmpty()) {
                            sameOpCodeSnReSendCountHashMap.clear()
                        }
                    }
                    // One tick equals one loop pass, so intervalTime counts passes of at least one
                    // second each, plus the time the pass itself takes.
                    sleep(1000)
                }
            } catch (ignored: InterruptedException) {
                // 线程被中断时退出
            }
        }
    }


}
