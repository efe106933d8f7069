/*
 * Closed set of events for the reset-password screen. Each subclass carries new field values, and
 * its Int label and button-text fields line up with the same-named fields of
 * ResetPasswordScreenState.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class ResetPasswordScreenEvent : UiEvent {
    data class OnEmailChange(val email: String, val emailLabel: Int) : ResetPasswordScreenEvent()
    /**
     * Carries the send-code button text, countdown and enabled flag together, so one event updates
     * all three.
     */
    data class OnSendCodeButtonChange(val btnTextId: Int, val downCount: Int, val enableSendButton: Boolean) : ResetPasswordScreenEvent()
    data class OnCodeChange(val verCode: String) : ResetPasswordScreenEvent()
    data class OnPasswordChange(val password: String, val passwordLabel: Int) : ResetPasswordScreenEvent()
    data class OnConfirmPasswordChange(val confirmPassword: String, val confirmPasswordLabel: Int) : ResetPasswordScreenEvent()
}
