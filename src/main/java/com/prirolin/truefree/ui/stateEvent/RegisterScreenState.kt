/*
 * Holds one immutable snapshot of the registration form: the inputs, the chosen buy channel,
 * privacy consent, the send-code button's text, countdown and enabled flag, and one label string
 * resource id for each field.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.R
import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.data.enums.BuyChannelEnum

data class RegisterScreenState(
    override val loading: Boolean,
    val email: String,
    val password: String,
    val code: String,
    val buyChannel: BuyChannelEnum,
    val agreePrivacy: Boolean,
    val btnTextId: Int,
    val downCount: Int,
    val enableSendButton: Boolean,
    val confirmPassword: String,
    val emailLabel: Int,
    val passwordLabel: Int,
    val confirmPasswordLabel: Int,
    val codeLabel: Int
) : UiState {
    companion object {
        /**
         * Arguments are positional in constructor order: empty inputs, the UNKNOWN channel, no
         * consent, the send-code text, downCount -1 with the button enabled, and the same string
         * resource for all four labels.
         */
        fun initial() = RegisterScreenState(
            false,
            "",
            "",
            "",
            BuyChannelEnum.UNKNOWN,
            false,
            R.string.string_send_code,
            -1,
            true,
            "",
            R.string.string_null_length_is_0,
            R.string.string_null_length_is_0,
            R.string.string_null_length_is_0,
            R.string.string_null_length_is_0,
        )
    }
}
