/*
 * State for the EQ edit screen: the loading flag, an optional loading message and the curve being
 * edited.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.data.EqCurve

data class CustomizeEqEditScreenState(
    override val loading: Boolean,
    val loadMsg: String?,
    val eqCurve: EqCurve
) : UiState {

    companion object {
        /**
         * The starting state is not loading and holds a named curve from EqCurve.initial.
         */
        fun initial(): CustomizeEqEditScreenState {
            return CustomizeEqEditScreenState(
                loading = false,
                loadMsg = "",
                eqCurve = EqCurve.initial("EQ Name111")
            )
        }
    }
}
