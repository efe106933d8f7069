/*
 * Lists the events the adaptive EQ test screen can emit: progress updates, loading toggles,
 * starting or stopping the test, and a new frequency and volume pair.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class AdaptiveEqTestScreenEvent : UiEvent {
    data class UpdateProgress(val progress: Float) : AdaptiveEqTestScreenEvent()
    data class ShowLoading(val show: Boolean) : AdaptiveEqTestScreenEvent()

    data class OnStartTest(val start: Boolean) : AdaptiveEqTestScreenEvent()

    data class UpdateAudioInfo(val frequency: Float, val volume: Float) : AdaptiveEqTestScreenEvent()
}
