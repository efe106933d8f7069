/*
 * Immutable UI state for the reset-password screen. It holds the entered texts, the send-code
 * button's text resource, countdown and enabled flag, an agreement flag, and a string-resource
 * label for each input.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.R
import com.prirolin.truefree.base.mvi.UiState

data class ResetPasswordScreenState(
    override val loading: Boolean, // 界面

    val email: String,
    val password: String,
    val code: String,
    val btnTextId: Int,
    val downCount: Int,
    val enableSendButton: Boolean,
    val confirmPassword: String,
    val agreement: Boolean,

    val emailLabel: Int,
    val passwordLabel: Int,
    val confirmPasswordLabel: Int,
    val codeLabel: Int
) :
    UiState {
    companion object {
        /**
         * Starting state: all inputs are empty, the button is enabled and shows the send-code
         * text, downCount is -1, and agreement is off.
         */
        fun initial(): ResetPasswordScreenState {
            return ResetPasswordScreenState(
                loading = false,
                email = "",
                password = "",
                code = "",
                btnTextId = R.string.string_send_code,
                downCount = -1,
                enableSendButton = true,
                confirmPassword = "",
                agreement = false,

                // 默认错误
                emailLabel = R.string.string_null_length_is_0,
                passwordLabel = R.string.string_null_length_is_0,
                confirmPasswordLabel = R.string.string_null_length_is_0,
                codeLabel = R.string.string_null_length_is_0

            )
        }
    }
}
