/*
 * Holds the tutorial video screen's state: the URI to play and a loading flag. Events go through
 * sendEvent into TutorialVideoPlayerReducer on Dispatchers.Default, and the screen reads the
 * result through state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import android.net.Uri
import com.prirolin.truefree.ui.stateEvent.TutorialVideoScreenEvent
import com.prirolin.truefree.ui.stateEvent.TutorialVideoScreenUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class TutorialVideoPlayerViewModel @Inject constructor() :
    BaseViewModel<TutorialVideoScreenUiState, TutorialVideoScreenEvent>() {
    private val reducer = TutorialVideoPlayerReducer(TutorialVideoScreenUiState.initial())

    override val state: Flow<TutorialVideoScreenUiState>
        get() = reducer.state

    override fun sendEvent(event: TutorialVideoScreenEvent) {
        // The event is reduced later in a coroutine, so state reflects it only after this call
        // returns.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class TutorialVideoPlayerReducer(initial: TutorialVideoScreenUiState) :
        Reducer<TutorialVideoScreenUiState, TutorialVideoScreenEvent>(initial) {
        /**
         * The Uri event carries a plain string, which is parsed with Uri.parse at reduce time.
         */
        override fun reduce(oldState: TutorialVideoScreenUiState, event: TutorialVideoScreenEvent) {
            when (event) {
                is TutorialVideoScreenEvent.Uri -> setState(oldState.copy(uri = Uri.parse(event.uri)))
                is TutorialVideoScreenEvent.ShowLoading -> setState(oldState.copy(loading = event.show))
            }
        }
    }
}
