/*
 * Holds the adaptive EQ test screen's state; initial() supplies the starting values, and two
 * getters format frequency and volume with their units for display.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiState

data class AdaptiveEqTestScreenState(
    override val loading: Boolean,
    val frequency: Float,
    val volume: Float,
    val started: Boolean,
    // 当前播放进度
    val currentPlaybackProgress: Float,
    val extraText: String,
) : UiState {

    companion object {
        fun initial(): AdaptiveEqTestScreenState {
            return AdaptiveEqTestScreenState(
                loading = false,
                frequency = 0f,
                volume = 0f,
                started = false,
                currentPlaybackProgress = 2.3f,
                extraText = "Playing",
            )
        }
    }

    /**
     * Appends the unit to the float's default text, so 1000f gives "1000.0 Hz".
     */
    val frequencyDisplay: String
        get() = "$frequency Hz"

    val volumeDisplay: String
        get() = "$volume dB"
}
