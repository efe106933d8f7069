/*
 * Immutable snapshot of the EQ screen, replaced whole by EqViewModel's reducer through copy.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.data.EqCurve

data class EqScreenState(
    override val loading: Boolean,
    val showAddButton: Boolean,
    val pageIndex: Int,
    val classicEq: EqCurve,
    val presetEqs: List<EqCurve>,
    val adaptiveEq: EqCurve?,
    val customizeEqs: List<EqCurve>,
) : UiState {
    companion object {
        /**
         * Starts on page 0 with a Classic curve but no preset, adaptive or custom curves;
         * adaptiveEq stays null until an event supplies one.
         */
        fun initial() = EqScreenState(
            loading = false,
            showAddButton = false,
            pageIndex = 0,
            classicEq = EqCurve.initial("Classic"),
            presetEqs = emptyList(),
            adaptiveEq = null,
            customizeEqs = emptyList(),
        )
    }
}
