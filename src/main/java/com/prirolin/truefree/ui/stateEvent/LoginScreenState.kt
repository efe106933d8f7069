/*
 * Holds the login form as an immutable UiState. initial() starts with empty email and password,
 * ciphertext display and privacy consent off, and both tip ids pointing at the input prompts.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.R
import com.prirolin.truefree.base.mvi.UiState

/*
* 登录状态
* */

data class LoginScreenState(

    override val loading: Boolean,
    val email: String,
    val password: String,
    val emailTips: Int,
    val passwordTips: Int,
    val showCiphertext: Boolean,
    val agreePrivacy: Boolean,
) : UiState {

    companion object {
        fun initial() = LoginScreenState(
            loading = false,
            email = "",
            password = "",
            emailTips = R.string.string_tips_input_email,
            passwordTips = R.string.string_tips_input_password,
            showCiphertext = false,
            agreePrivacy = false,
        )
    }

}
