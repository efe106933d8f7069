/*
 * Events for the EQ edit screen: one carries a new EqCurve, the other toggles loading with an
 * optional message.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent
import com.prirolin.truefree.data.EqCurve

sealed class CustomizeEqEditScreenEvent : UiEvent {
    data class UpdateEqCurve(val eqCurve: EqCurve) : CustomizeEqEditScreenEvent()

    data class ShowLoading(val show: Boolean, val msg: String?) : CustomizeEqEditScreenEvent()
}
