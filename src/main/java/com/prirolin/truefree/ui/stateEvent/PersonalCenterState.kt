/*
 * Immutable personal-centre snapshot; initial() shows a logged-out user with an empty nickname and
 * imagePlaceholder500 as the avatar.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.util.imagePlaceholder500

data class PersonalCenterState(
    override val loading: Boolean,
    val loggedIn: Boolean,
    val avatarUri: String,
    val nickName: String,
) : UiState {
    companion object {
        fun initial() = PersonalCenterState(
            loading = false,
            loggedIn = false,
            avatarUri = imagePlaceholder500,
            nickName = "",
        )
    }
}
