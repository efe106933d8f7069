/*
 * Defines the closed set of UiEvent messages for the EQ screen, so a when over them can be
 * exhaustive without an else branch.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent
import com.prirolin.truefree.data.EqCurve

sealed class EqScreenEvent : UiEvent {

    data class ShowLoading(val show: Boolean) : EqScreenEvent()

    data class ShowAddButton(val show: Boolean) : EqScreenEvent()

    data class SwitchPage(val index: Int) : EqScreenEvent()

    data class UpdatePresetEqs(val presetEq: List<EqCurve>) : EqScreenEvent()

    data class UpdateCustomizeEqs(val customEqs: List<EqCurve>) : EqScreenEvent()

    data class UpdateAdaptiveEq(val adaptiveEq: EqCurve?) : EqScreenEvent()

    /**
     * Carries every curve group in one event, so all selection states can be updated from a single
     * snapshot; the adaptive curve may be null.
     */
    data class UpdateEqSelectStatus(
        val classicEqCurve: EqCurve,
        val presetEqs: List<EqCurve>,
        val adaptiveEqCurve: EqCurve?,
        val customizeEqs: List<EqCurve>
    ) : EqScreenEvent()

    data class UpdateClassicEq(val classicEq: EqCurve, val adaptiveEq: EqCurve?) : EqScreenEvent()
}
