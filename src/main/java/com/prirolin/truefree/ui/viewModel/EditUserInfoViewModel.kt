/*
 * Holds the edit-profile screen's state; each event is handed to a reducer on a
 * Dispatchers.Default coroutine, which copies the old state with the event's fields and publishes
 * it on state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.EditUserInfoRepository
import com.prirolin.truefree.ui.stateEvent.EditUserInfoEvent
import com.prirolin.truefree.ui.stateEvent.EditUserInfoState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class EditUserInfoViewModel @Inject constructor(val repo: EditUserInfoRepository) :
    BaseViewModel<EditUserInfoState, EditUserInfoEvent>() {
    /**
     * The starting state comes from EditUserInfoState.initial(); the reducer keeps it from then
     * on.
     */
    private val reducer = EditUserInfoReducer(EditUserInfoState.initial())

    override val state: Flow<EditUserInfoState>
        get() = reducer.state

    override fun sendEvent(event: EditUserInfoEvent) {
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class EditUserInfoReducer(initial: EditUserInfoState) :
        Reducer<EditUserInfoState, EditUserInfoEvent>(initial) {
        override fun reduce(oldState: EditUserInfoState, event: EditUserInfoEvent) {
            // UpdateUserInfo replaces avatar, nickname and email together, so a sender that
            // changes one field must pass the current values of the other two.
            when (event) {
                is EditUserInfoEvent.UpdateUserInfo -> setState(
                    oldState.copy(avatarUri = event.avatarUri, nickname = event.nickname, email = event.email)
                )

                is EditUserInfoEvent.ShowLoading -> setState(oldState.copy(loading = event.show))
            }
        }
    }
}
