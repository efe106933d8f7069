package com.prirolin.truefree.base

import androidx.lifecycle.ViewModel
import com.prirolin.truefree.base.mvi.UiEvent
import com.prirolin.truefree.base.mvi.UiState
import kotlinx.coroutines.flow.Flow

/**
 * A view model of one screen: it exposes the screen state and takes the screen's events.
 */
abstract class BaseViewModel<S : UiState, E : UiEvent> : ViewModel() {
    /**
     * A Flow, not a StateFlow: collectors supply their own initial value, as collectAsState does.
     */
    abstract val state: Flow<S>

    abstract fun sendEvent(event: E)
}
