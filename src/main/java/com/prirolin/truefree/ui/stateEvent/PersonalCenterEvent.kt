/*
 * One event carrying the login flag, avatar and nickname together, so all three update at once.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class PersonalCenterEvent : UiEvent {
    data class UpdateUserInfo(val loggedIn: Boolean, val avatarUri: String, val nickName: String) :
        PersonalCenterEvent()
}
