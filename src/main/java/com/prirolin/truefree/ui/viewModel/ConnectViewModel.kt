/*
 * Holds the connect screen's link status for the UI; events go through sendEvent to a reducer on
 * Dispatchers.Default and come back as a state flow.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.ConnectRepository
import com.prirolin.truefree.ui.stateEvent.ConnectScreenEvent
import com.prirolin.truefree.ui.stateEvent.ConnectScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class ConnectViewModel @Inject constructor(val repo: ConnectRepository) :
    BaseViewModel<ConnectScreenState, ConnectScreenEvent>() {
    /**
     * Starts disconnected with no Bluetooth name, per ConnectScreenState.initial().
     */
    private val reducer = ConnectReducer(ConnectScreenState.initial())

    override val state: Flow<ConnectScreenState>
        get() = reducer.state

    override fun sendEvent(event: ConnectScreenEvent) {
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class ConnectReducer(initial: ConnectScreenState) :
        Reducer<ConnectScreenState, ConnectScreenEvent>(initial) {
        override fun reduce(oldState: ConnectScreenState, event: ConnectScreenEvent) {
            // Status, message and name always change together in one copy, so the screen never
            // pairs a new status with a stale message; loading is left as it was.
            when (event) {
                is ConnectScreenEvent.ConnectChange -> setState(
                    oldState.copy(connPageStatus = event.connPageStatus, msg = event.msg, btName = event.btName)
                )
            }
        }
    }
}
