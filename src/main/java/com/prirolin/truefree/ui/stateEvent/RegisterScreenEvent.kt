/*
 * Defines the closed set of registration-screen events, each carrying new values for fields of
 * RegisterScreenState; because the class is sealed, a when over it can cover every case without an
 * else branch.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent
import com.prirolin.truefree.data.enums.BuyChannelEnum

sealed class RegisterScreenEvent : UiEvent {
    data class OnChannelChange(val channel: BuyChannelEnum) : RegisterScreenEvent()
    /**
     * The label values are string resource ids, as RegisterScreenState.initial shows.
     */
    data class OnEmailChange(val email: String, val emailLabel: Int) : RegisterScreenEvent()
    data class OnCodeChange(val verCode: String) : RegisterScreenEvent()
    /**
     * Groups the three send-code button fields of RegisterScreenState into one event.
     */
    data class OnSendCodeButtonChange(
        val btnTextId: Int,
        val downCount: Int,
        val enableSendButton: Boolean
    ) : RegisterScreenEvent()

    data class OnPasswordChange(val password: String, val passwordLabel: Int) : RegisterScreenEvent()

    data class OnConfirmPasswordChange(val confirmPassword: String, val confirmPasswordLabel: Int) :
        RegisterScreenEvent()

    data class AgreePrivacyAgreement(val agreement: Boolean) : RegisterScreenEvent()
}
