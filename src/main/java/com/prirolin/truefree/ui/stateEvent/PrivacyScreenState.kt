package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.R
import com.prirolin.truefree.base.mvi.UiState

/**
 * bgUri, when set, is shown instead of the bundled bgResId.
 */
data class PrivacyScreenState(
    override val loading: Boolean = false,
    val show: Boolean = false,
    val bgUri: String? = null,
    val bgResId: Int = R.drawable.bg_privacy_3,
) : UiState {
    companion object {
        /**
         * Every field takes its default, so this equals a no-argument construction.
         */
        fun initial() = PrivacyScreenState()
    }
}
