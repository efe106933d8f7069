/*
 * State for the device settings screen: the loading flag, a voice language code, the device's
 * name, address and version, and the volume as a float.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiState

data class DeviceSettingState(
    override val loading: Boolean,
    val voiceLang: Int,
    val deviceName: String,
    val deviceAddress: String,
    val deviceVersion: String,
    val volumePercentage: Float
) : UiState {

    companion object {
        /**
         * The starting state uses fixed device details and zero volume.
         */
        fun initial(): DeviceSettingState {
            return DeviceSettingState(
                loading = false,
                voiceLang = 0,
                deviceName = "TrueFree O1",
                deviceAddress = "01:23:45:67:89:AB",
                deviceVersion = "V1.0.0",
                volumePercentage = 0f
            )
        }
    }
}
