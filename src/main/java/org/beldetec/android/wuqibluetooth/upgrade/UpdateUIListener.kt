package org.beldetec.android.wuqibluetooth.upgrade

/**
 * Tells the caller how the upgrade goes: code names the event, data carries its text or values.
 */
interface UpdateUIListener {

    companion object {
        // Reported by RestartState once the earbuds have the new firmware and reboot.
        const val CODE_UPGRADE_FINISHED = 100017
    }

    /**
     * data defaults to null for events that carry only a code.
     */
    fun updateUI(code: Int, data: Any? = null)

    /**
     * progress is a percentage from 0 to 100.
     */
    fun updateProgress(code: Int, progress: Double)
}
