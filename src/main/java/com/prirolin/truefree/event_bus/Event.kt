/*
 * Earbud reports as sealed subtypes that EventBus collectors pick out with when, as the view
 * models do for battery, noise-control and voice-language reports.
 */
package com.prirolin.truefree.event_bus

/**
 * What the earbuds report, posted on the EventBus.
 */
sealed class Event {
    data class OnVersionInfo(val version: String, val name: String, val otaCode: String) : Event()
    data class OnBatteryLeft(val battery: Int) : Event()
    data class OnBatteryRight(val battery: Int) : Event()
    data class OnLightType(val on: Boolean) : Event()
    data class OnInEarDetectionType(val on: Boolean) : Event()
    data class OnGameModelType(val on: Boolean) : Event()
    data class OnDisEnableTouchType(val disabled: Boolean) : Event()
    data class OnDoubleConnectType(val on: Boolean) : Event()
    data class OnAncStatus(val status: Byte) : Event()
    /**
     * A plain class rather than a data class, so two OnCustomKey events holding equal bytes
     * compare unequal and print without their contents.
     */
    class OnCustomKey(val keys: ByteArray) : Event()
    data class OnVoiceLang(val lang: Byte) : Event()
}
