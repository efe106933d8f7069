/*
 * Holds the device settings screen's state: volume, voice prompt language and base device info.
 * Screen events and earbud reports share one path, since the init block turns EventBus
 * voice-language reports into events and sends them through sendEvent to the same reducer.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.peats.peats.data.model.flow.EventBus
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.event_bus.Event
import com.prirolin.truefree.ui.stateEvent.DeviceSettingEvent
import com.prirolin.truefree.ui.stateEvent.DeviceSettingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceSettingViewModel @Inject constructor() : BaseViewModel<DeviceSettingState, DeviceSettingEvent>() {
    private val reducer = DeviceSettingReducer(DeviceSettingState.initial())

    override val state: Flow<DeviceSettingState>
        get() = reducer.state

    init {
        // The voice prompt language the earbuds report
        viewModelScope.launch {
            // The collection runs in viewModelScope for the view model's whole life and ends when
            // it is cleared; events other than OnVoiceLang are ignored.
            EventBus.events.collect {
                // The reported byte is widened with toInt, which keeps its sign: a byte of 0x81
                // becomes -127, not 129.
                if (it is Event.OnVoiceLang) sendEvent(DeviceSettingEvent.UpdateVoiceSwitch(it.lang.toInt()))
            }
        }
    }

    override fun sendEvent(event: DeviceSettingEvent) {
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class DeviceSettingReducer(initial: DeviceSettingState) :
        Reducer<DeviceSettingState, DeviceSettingEvent>(initial) {
        override fun reduce(oldState: DeviceSettingState, event: DeviceSettingEvent) {
            when (event) {
                is DeviceSettingEvent.VolumeChange -> setState(oldState.copy(volumePercentage = event.progression))
                is DeviceSettingEvent.UpdateVoiceSwitch -> setState(oldState.copy(voiceLang = event.status))
                is DeviceSettingEvent.UpdateDeviceBaseInfo -> setState(
                    oldState.copy(deviceName = event.name, deviceAddress = event.mac, deviceVersion = event.version)
                )
            }
        }
    }
}
