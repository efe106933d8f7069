/*
 * Holds the custom EQ editor's state; sendEvent hands each event to a reducer, which copies the
 * old state with the event's fields and publishes it through state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.ui.stateEvent.CustomizeEqEditScreenEvent
import com.prirolin.truefree.ui.stateEvent.CustomizeEqEditScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class CustomizeEqEditViewModel @Inject constructor() :
    BaseViewModel<CustomizeEqEditScreenState, CustomizeEqEditScreenEvent>() {
    private val reducer = CustomizeEqEditReducer(CustomizeEqEditScreenState.initial())

    override val state: Flow<CustomizeEqEditScreenState>
        get() = reducer.state

    override fun sendEvent(event: CustomizeEqEditScreenEvent) {
        // Dispatches each event on its own coroutine in viewModelScope, so calls return at once
        // and pending work stops when the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class CustomizeEqEditReducer(initial: CustomizeEqEditScreenState) :
        Reducer<CustomizeEqEditScreenState, CustomizeEqEditScreenEvent>(initial) {
        override fun reduce(oldState: CustomizeEqEditScreenState, event: CustomizeEqEditScreenEvent) {
            // ShowLoading sets the loading flag and its message in one step, so hiding the
            // indicator also replaces the message with whatever the event carries.
            when (event) {
                is CustomizeEqEditScreenEvent.UpdateEqCurve -> setState(oldState.copy(eqCurve = event.eqCurve))
                is CustomizeEqEditScreenEvent.ShowLoading ->
                    setState(oldState.copy(loading = event.show, loadMsg = event.msg))
            }
        }
    }
}
