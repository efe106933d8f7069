/*
 * Immutable UiState for the user-info edit screen; updates are made by copying, and initial()
 * supplies the starting value.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.util.imagePlaceholder500

data class EditUserInfoState(
    override val loading: Boolean,
    val avatarUri: String,
    val nickname: String,
    val email: String,
) : UiState {
    companion object {
        fun initial(): EditUserInfoState {
            // Starts with loading off and fixed placeholder image, nickname and email values.
            return EditUserInfoState(
                loading = false,
                avatarUri = imagePlaceholder500,
                nickname = "nickName",
                email = "someone@mail.example",
            )
        }
    }
}
