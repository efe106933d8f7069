/*
 * Device settings screen events: a float volume change, an integer voice switch status, and the
 * device's name, address and version.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class DeviceSettingEvent : UiEvent {
    data class VolumeChange(val progression: Float) : DeviceSettingEvent()

    data class UpdateVoiceSwitch(val status: Int) : DeviceSettingEvent()

    data class UpdateDeviceBaseInfo(val name: String, val mac: String, val version: String) :
        DeviceSettingEvent()
}
