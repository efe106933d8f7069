/*
 * Tracks which `WebContentType` a privacy-content screen shows and whether its loading flag is
 * set. The caller picks the type through `initData`, which wraps it in an `UpdatePrivacyEnum`
 * event. `sendEvent` reduces each event in a coroutine on `Dispatchers.Default`. The reducer's
 * state flow, exposed as `state`, carries the result to the screen.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.PrivacyContentRepository
import com.prirolin.truefree.ui.stateEvent.PrivacyContentScreenEvent
import com.prirolin.truefree.ui.stateEvent.PrivacyContentScreenState
import com.prirolin.truefree.ui.stateEvent.WebContentType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class PrivacyContentViewModel @Inject constructor(val repo: PrivacyContentRepository) :
    BaseViewModel<PrivacyContentScreenState, PrivacyContentScreenEvent>() {
    /**
     * State starts from `PrivacyContentScreenState.initial()` and changes only through events
     * passed to this reducer.
     */
    private val reducer = PrivacyContentReducer(PrivacyContentScreenState.initial())

    override val state: Flow<PrivacyContentScreenState>
        get() = reducer.state

    override fun sendEvent(event: PrivacyContentScreenEvent) {
        // The call returns before the state changes. Collectors see the new value only after the
        // coroutine runs `reduce`.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    /**
     * The type is not stored here. It reaches the screen only as the `enum` field of the reduced
     * state.
     */
    fun initData(type: WebContentType) {
        sendEvent(PrivacyContentScreenEvent.UpdatePrivacyEnum(type))
    }

    class PrivacyContentReducer(initial: PrivacyContentScreenState) :
        Reducer<PrivacyContentScreenState, PrivacyContentScreenEvent>(initial) {
        override fun reduce(oldState: PrivacyContentScreenState, event: PrivacyContentScreenEvent) {
            // ShowLoading and UpdatePrivacyEnum each copy one field and keep the rest.
            when (event) {
                is PrivacyContentScreenEvent.ShowLoading ->
                    setState(oldState.copy(show = event.show))

                is PrivacyContentScreenEvent.UpdatePrivacyEnum ->
                    setState(oldState.copy(enum = event.enum))
            }
        }
    }
}
