/*
 * Immutable snapshot for the privacy text screen; initial() is not loading, not shown, and points
 * at the user agreement.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiState

data class PrivacyContentScreenState(
    override val loading: Boolean,
    val show: Boolean,
    val enum: WebContentType,
) : UiState {
    companion object {
        fun initial() = PrivacyContentScreenState(
            loading = false,
            show = false,
            enum = WebContentType.USER_AGREEMENT,
        )
    }
}
