/*
 * Holds the reset-password form's state. The email, code and both password fields, plus the
 * send-code button's label, countdown and enabled flag, arrive as ResetPasswordScreenEvent values
 * and are folded into ResetPasswordScreenState by ResetPasswordReducer. The screen reads the
 * result through state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.ResetPasswordRepository
import com.prirolin.truefree.ui.stateEvent.ResetPasswordScreenEvent
import com.prirolin.truefree.ui.stateEvent.ResetPasswordScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(val repo: ResetPasswordRepository) :
    BaseViewModel<ResetPasswordScreenState, ResetPasswordScreenEvent>() {
    /**
     * Starts from ResetPasswordScreenState.initial(); only the reducer changes it.
     */
    private val reducer = ResetPasswordReducer(ResetPasswordScreenState.initial())

    override val state: Flow<ResetPasswordScreenState>
        get() = reducer.state

    override fun sendEvent(event: ResetPasswordScreenEvent) {
        // Dispatchers.Default is named directly here rather than injected as in RegisterViewModel;
        // the call returns before the reduce has run.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class ResetPasswordReducer(initial: ResetPasswordScreenState) :
        Reducer<ResetPasswordScreenState, ResetPasswordScreenEvent>(initial) {
        /**
         * Every branch copies the old state and sets just the fields its event carries, keeping
         * each value and its label together in one copy.
         */
        override fun reduce(oldState: ResetPasswordScreenState, event: ResetPasswordScreenEvent) {
            when (event) {
                is ResetPasswordScreenEvent.OnEmailChange ->
                    setState(oldState.copy(email = event.email, emailLabel = event.emailLabel))

                is ResetPasswordScreenEvent.OnSendCodeButtonChange -> setState(
                    oldState.copy(
                        btnTextId = event.btnTextId,
                        downCount = event.downCount,
                        enableSendButton = event.enableSendButton
                    )
                )

                is ResetPasswordScreenEvent.OnCodeChange -> setState(oldState.copy(code = event.verCode))
                is ResetPasswordScreenEvent.OnPasswordChange ->
                    setState(oldState.copy(password = event.password, passwordLabel = event.passwordLabel))

                is ResetPasswordScreenEvent.OnConfirmPasswordChange -> setState(
                    oldState.copy(
                        confirmPassword = event.confirmPassword,
                        confirmPasswordLabel = event.confirmPasswordLabel
                    )
                )
            }
        }
    }
}
