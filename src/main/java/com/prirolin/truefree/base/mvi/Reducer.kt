package com.prirolin.truefree.base.mvi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds one screen state and turns each event into the next state through reduce.
 */
abstract class Reducer<S : UiState, E : UiEvent>(initial: S) {

    private val _state = MutableStateFlow(initial)

    val state: StateFlow<S> = _state.asStateFlow()

    /**
     * reduce gets the current state and must call setState itself; nothing is published otherwise.
     */
    fun sendEvent(event: E) {
        reduce(_state.value, event)
    }

    fun setState(newState: S) {
        // A StateFlow skips a value equal to the current one, so collectors see no repeat.
        _state.value = newState
    }

    abstract fun reduce(oldState: S, event: E)
}
