/*
 * Holds the registration form's state. Field edits, the send-code button's label and countdown,
 * and the privacy consent arrive as RegisterScreenEvent values, and RegisterReducer folds them
 * into RegisterScreenState. sendEvent hands each event to the reducer in a coroutine on the
 * injected default dispatcher, and the screen observes the reducer's flow through state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.RegisterRepository
import com.prirolin.truefree.ui.stateEvent.RegisterScreenEvent
import com.prirolin.truefree.ui.stateEvent.RegisterScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class RegisterViewModel @Inject constructor(
    val repo: RegisterRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : BaseViewModel<RegisterScreenState, RegisterScreenEvent>() {
    /**
     * Starts from RegisterScreenState.initial() and is the only place the state changes.
     */
    private val reducer = RegisterReducer(RegisterScreenState.initial())

    override val state: Flow<RegisterScreenState>
        get() = reducer.state

    override fun sendEvent(event: RegisterScreenEvent) {
        // sendEvent returns before the state changes, because the reduce runs later in its own
        // coroutine on defaultDispatcher within viewModelScope.
        viewModelScope.launch(defaultDispatcher) { reducer.sendEvent(event) }
    }

    /**
     * Each event replaces only the fields it carries and keeps the rest of the old state.
     */
    class RegisterReducer(initial: RegisterScreenState) :
        Reducer<RegisterScreenState, RegisterScreenEvent>(initial) {
        /**
         * Values travel with their labels: OnEmailChange sets email and emailLabel in one copy, so
         * the two always change together. OnSendCodeButtonChange likewise sets the button's text
         * id, countdown and enabled flag at once.
         */
        override fun reduce(oldState: RegisterScreenState, event: RegisterScreenEvent) {
            when (event) {
                is RegisterScreenEvent.OnChannelChange -> setState(oldState.copy(buyChannel = event.channel))
                is RegisterScreenEvent.OnEmailChange ->
                    setState(oldState.copy(email = event.email, emailLabel = event.emailLabel))

                is RegisterScreenEvent.OnCodeChange -> setState(oldState.copy(code = event.verCode))
                is RegisterScreenEvent.OnSendCodeButtonChange -> setState(
                    oldState.copy(
                        btnTextId = event.btnTextId,
                        downCount = event.downCount,
                        enableSendButton = event.enableSendButton
                    )
                )

                is RegisterScreenEvent.OnPasswordChange ->
                    setState(oldState.copy(password = event.password, passwordLabel = event.passwordLabel))

                is RegisterScreenEvent.OnConfirmPasswordChange -> setState(
                    oldState.copy(
                        confirmPassword = event.confirmPassword,
                        confirmPasswordLabel = event.confirmPasswordLabel
                    )
                )

                is RegisterScreenEvent.AgreePrivacyAgreement -> setState(oldState.copy(agreePrivacy = event.agreement))
            }
        }
    }
}
