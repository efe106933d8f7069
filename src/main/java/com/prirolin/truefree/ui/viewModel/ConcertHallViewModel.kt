/*
 * Keeps the concert hall screen's state: sendEvent passes events to a reducer on
 * Dispatchers.Default, and the screen reads the reducer's flow through state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.ui.stateEvent.ConcertHallEvent
import com.prirolin.truefree.ui.stateEvent.ConcertHallState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class ConcertHallViewModel @Inject constructor() :
    BaseViewModel<ConcertHallState, ConcertHallEvent>() {
    /**
     * The reducer owns the current state, starting from ConcertHallState.initial(), and lives as
     * long as the view model.
     */
    private val reducer = ConcertHallReducer(ConcertHallState.initial())

    override val state: Flow<ConcertHallState>
        get() = reducer.state

    override fun sendEvent(event: ConcertHallEvent) {
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class ConcertHallReducer(initial: ConcertHallState) :
        Reducer<ConcertHallState, ConcertHallEvent>(initial) {
        override fun reduce(oldState: ConcertHallState, event: ConcertHallEvent) {
            // UpdateList swaps in the whole music list as given; it does not merge with the old
            // one.
            when (event) {
                is ConcertHallEvent.ShowLoading -> setState(oldState.copy(loading = event.show))
                is ConcertHallEvent.UpdateList -> setState(oldState.copy(musicList = event.musicList))
            }
        }
    }
}
