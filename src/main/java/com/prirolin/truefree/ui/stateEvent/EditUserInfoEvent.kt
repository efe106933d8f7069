/*
 * Events for editing user info: one carries the avatar URI, nickname and email, the other toggles
 * loading.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class EditUserInfoEvent : UiEvent {
    //更新用户信息
    data class UpdateUserInfo(val avatarUri: String, val nickname: String, val email: String) :
        EditUserInfoEvent()

    //更新关闭加载
    data class ShowLoading(val show: Boolean) : EditUserInfoEvent()
}
