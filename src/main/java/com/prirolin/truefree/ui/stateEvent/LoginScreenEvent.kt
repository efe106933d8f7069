/*
 * Lists the user actions the login screen can send as UiEvent values. Each subclass carries the
 * new field value, and the email and password changes also carry a string resource id for the tip
 * to show.
 */
package com.prirolin.truefree.ui.stateEvent

import androidx.annotation.StringRes
import com.prirolin.truefree.base.mvi.UiEvent

/*
* 登录事件
* */

sealed class LoginScreenEvent : UiEvent {

    data class OnRegister(val email: String) : LoginScreenEvent()
    data class OnResetPassword(val email: String) : LoginScreenEvent()
    data class OnShowCiphertext(val showCiphertext: Boolean) : LoginScreenEvent()
    data class OnEmailChange(
        val email: String,
        @StringRes val tips: Int,
    ) : LoginScreenEvent()

    data class OnPasswordChange(
        val password: String,
        @StringRes val tips: Int,
    ) : LoginScreenEvent()

    data class AgreePrivacyAgreement(val agreement: Boolean) : LoginScreenEvent()
}
