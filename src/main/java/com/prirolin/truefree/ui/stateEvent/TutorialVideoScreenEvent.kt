/*
 * Tutorial video screen events: one carries a URI string, the other a loading flag.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class TutorialVideoScreenEvent : UiEvent {
    data class Uri(val uri: String) : TutorialVideoScreenEvent()
    data class ShowLoading(val show: Boolean) : TutorialVideoScreenEvent()
}
