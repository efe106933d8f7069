/*
 * Holds the login form's state: text fields, their tips, the password visibility flag and the
 * privacy agreement. Events reach a reducer through sendEvent on a Dispatchers.Default coroutine,
 * and the screen collects state; the nested reducer cannot see repo, so all repository work must
 * happen outside reduce.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.LoginRepository
import com.prirolin.truefree.ui.stateEvent.LoginScreenEvent
import com.prirolin.truefree.ui.stateEvent.LoginScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(val repo: LoginRepository) :
    BaseViewModel<LoginScreenState, LoginScreenEvent>() {
    private val reducer = LoginReducer(LoginScreenState.initial())

    override val state: Flow<LoginScreenState>
        get() = reducer.state

    override fun sendEvent(event: LoginScreenEvent) {
        // Each call launches its own coroutine, so sendEvent returns without waiting for the
        // reducer.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class LoginReducer(initial: LoginScreenState) :
        Reducer<LoginScreenState, LoginScreenEvent>(initial) {
        override fun reduce(oldState: LoginScreenState, event: LoginScreenEvent) {
            // Email and password events store the typed text together with its tip, so each update
            // replaces the previous tip with the one the event carries; showCiphertext and
            // agreePrivacy are plain flags.
            when (event) {
                is LoginScreenEvent.OnShowCiphertext ->
                    setState(oldState.copy(showCiphertext = event.showCiphertext))

                is LoginScreenEvent.OnEmailChange -> setState(oldState.copy(email = event.email, emailTips = event.tips))
                is LoginScreenEvent.OnPasswordChange ->
                    setState(oldState.copy(password = event.password, passwordTips = event.tips))

                is LoginScreenEvent.AgreePrivacyAgreement -> setState(oldState.copy(agreePrivacy = event.agreement))
                // Register and reset password lead to other screens; the login form stays as it is.
                is LoginScreenEvent.OnRegister, is LoginScreenEvent.OnResetPassword -> {}
            }
        }
    }
}
