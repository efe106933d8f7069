/*
 * Tutorial video screen state: a loading flag and an android.net.Uri. initial() starts unloaded
 * with Uri.EMPTY instead of a null URI.
 */
package com.prirolin.truefree.ui.stateEvent

import android.net.Uri
import com.prirolin.truefree.base.mvi.UiState

data class TutorialVideoScreenUiState(
    override val loading: Boolean,
    val uri: Uri
) :
    UiState {
    companion object {
        fun initial(): TutorialVideoScreenUiState {
            return TutorialVideoScreenUiState(
                loading = false,
                uri = Uri.EMPTY
            )
        }
    }
}
