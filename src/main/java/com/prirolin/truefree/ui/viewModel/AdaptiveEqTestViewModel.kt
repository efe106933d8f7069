/*
 * Holds the adaptive EQ test screen's state: callers post events through sendEvent, which hands
 * each to a reducer on a background coroutine, and the screen collects the reducer's state flow.
 * Each event replaces exactly the fields it carries by copy, leaving the rest of the state as it
 * was.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.ui.stateEvent.AdaptiveEqTestScreenEvent
import com.prirolin.truefree.ui.stateEvent.AdaptiveEqTestScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class AdaptiveEqTestViewModel @Inject constructor() :
    BaseViewModel<AdaptiveEqTestScreenState, AdaptiveEqTestScreenEvent>() {
    private val reducer = AdaptiveEqTestReducer(AdaptiveEqTestScreenState.initial())

    override val state: Flow<AdaptiveEqTestScreenState>
        get() = reducer.state

    override fun sendEvent(event: AdaptiveEqTestScreenEvent) {
        // Each event gets its own coroutine on Dispatchers.Default, so sendEvent returns at once
        // and pending work is cancelled with viewModelScope when the view model is cleared;
        // separate launches carry no ordering promise between them.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class AdaptiveEqTestReducer(initial: AdaptiveEqTestScreenState) :
        Reducer<AdaptiveEqTestScreenState, AdaptiveEqTestScreenEvent>(initial) {
        override fun reduce(oldState: AdaptiveEqTestScreenState, event: AdaptiveEqTestScreenEvent) {
            when (event) {
                is AdaptiveEqTestScreenEvent.UpdateProgress ->
                    setState(oldState.copy(currentPlaybackProgress = event.progress))

                is AdaptiveEqTestScreenEvent.ShowLoading -> setState(oldState.copy(loading = event.show))
                is AdaptiveEqTestScreenEvent.OnStartTest -> setState(oldState.copy(started = event.start))
                is AdaptiveEqTestScreenEvent.UpdateAudioInfo ->
                    setState(oldState.copy(frequency = event.frequency, volume = event.volume))
            }
        }
    }
}
