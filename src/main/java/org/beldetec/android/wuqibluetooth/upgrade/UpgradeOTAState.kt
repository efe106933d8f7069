package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Handler
import android.os.Looper
import org.beldetec.android.wuqibluetooth.utils.WQLog
import kotlin.reflect.KClass

/**
 * One step of the upgrade. Each step sends its request in init, gets the device's reply in
 * receiveDeblockingResponse and moves the context on to the next step in nextState.
 */
abstract class UpgradeOTAState {

    /**
     * Set only by init, so resend or cancel callbacks that arrive before init throw
     * UninitializedPropertyAccessException.
     */
    lateinit var context: UpgradeContext

    // A frame held back while the user has paused the upgrade, sent again on resume.
    private var heldData: ByteArray? = null
    private var pausedByUser = false
    // This step was to move on while the user had paused it
    private var nextStateHeld = false

    /**
     * Resends a frame that got no reply; cancel gives the upgrade up after too many resends.
     */
    interface ReSendListen {
        fun reSend(key: Byte, data: ByteArray)
        fun cancel()
    }

    /**
     * Resends go through sendData, so a resend during a user pause is held like any frame, and
     * nothing goes out after cancel.
     */
    val reSendListen: ReSendListen = object : ReSendListen {
        override fun reSend(key: Byte, data: ByteArray) {
            WQLog.writeLogE(this@UpgradeOTAState::class.java.simpleName, "重发 $key")
            sendData(data)
        }

        override fun cancel() {
            WQLog.writeLogE(this@UpgradeOTAState::class.java.simpleName, "重发次数用完 退出升级")
            context.cancel()
            context.updateUI?.updateUI(-100001)
        }
    }

    /**
     * Shared by every step and instance, so a status set by one step is what the next step sees.
     */
    companion object {
        // 1 running, -2 paused, -1 exited
        var upgradeStatus = 0
        // Both earbuds upgrade together (the device syncs the second one)
        var dual = false
        var doubleDeviceBranchReady = false
        // Which earbud was upgraded first and second, when they go one after the other
        val switchDeviceLog: Array<String?> = arrayOfNulls(2)
        val messages: Array<String?> = arrayOfNulls(3)
        val upgradePartTimeStr: MutableList<String> = mutableListOf()
        var countRunTime = 0L
        var thisStepStartTime = 0L

        fun isDual() = dual

        fun isDoubleDeviceBranchReady() = doubleDeviceBranchReady

        /**
         * A reply whose sequence number was no longer awaited (a late answer to a resent frame).
         */
        fun writeCheckSNResultToLog(state: KClass<*>) {
            WQLog.writeLogE(state.java.simpleName, "SN 校验: 收到的回复不属于等待中的帧，忽略")
        }
    }

    open fun init(upgradeContext: UpgradeContext) {
        context = upgradeContext
        // Companion field, overwritten at the start of each step.
        thisStepStartTime = System.currentTimeMillis()
        context.modeHandle.initState(this)
        handlerProgress()
    }

    /**
     * Records the frame as awaiting its reply (the resend thread watches it), then writes it.
     */
    fun sendData(data: ByteArray) {
        // Only one frame is held. A second frame sent while paused replaces the first, and a pause
        // without pausedByUser still sends.
        if (upgradeStatus == -2 && pausedByUser) {
            heldData = data
            return
        }
        if (upgradeStatus == -1) return
        // Recorded before the write, so the entry is already there when the reply comes.
        OTAProtocolInquireAndAnalyze.sentDataFramesHashMap[OTAProtocolInquireAndAnalyze.keyOf(data)] = data
        context.modeHandle.onWrite(data)
    }

    open fun sendWholeData(updateData: List<ByteArray>) {
        updateData.forEach { sendData(it) }
    }

    fun receiveOriginalData(response: ByteArray) {
        receiveDeblockingResponse(context.deblockingHeaderAndFooterByWuQi(response))
    }

    abstract fun receiveDeblockingResponse(response: ByteArray)

    open fun nextState() {
        // Set on every call, so a later call outside a user pause clears an earlier hold.
        nextStateHeld = upgradeStatus == -2 && pausedByUser
        WQLog.writeLogI(this::class.java.simpleName, "nextState upgradeStatus=$upgradeStatus", false)
    }

    abstract fun handlerProgress()

    open fun pause() {
        upgradeStatus = -2
        pausedByUser = true
    }

    /**
     * Only a pause of the user's own is lifted here; a step that paused the upgrade itself (low
     * battery) stays paused.
     */
    open fun resume() {
        // A resume with no user pause does nothing, so status stays -2.
        if (!pausedByUser) return
        pausedByUser = false
        upgradeStatus = 1
        heldData?.let {
            // Cleared before sending, so a second resume cannot send the same frame again.
            heldData = null
            sendData(it)
        }
        if (nextStateHeld) {
            nextStateHeld = false
            // Posted, so a step whose own resume already moved it on is left alone
            Handler(Looper.getMainLooper()).post { if (context.otaState === this) nextState() }
        }
    }

    /**
     * Nothing is left awaiting a reply, and any later sendData returns at -1.
     */
    open fun cancel() {
        upgradeStatus = -1
        OTAProtocolInquireAndAnalyze.sentDataFramesHashMap.clear()
        OTAProtocolInquireAndAnalyze.sendDataWholeFramesHashMap.clear()
    }
}
