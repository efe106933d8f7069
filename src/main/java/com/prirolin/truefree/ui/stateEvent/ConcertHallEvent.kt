/*
 * Events for the concert hall screen: toggling the loading indicator and replacing the shown music
 * list.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class ConcertHallEvent : UiEvent {
    data class ShowLoading(val show: Boolean) : ConcertHallEvent()
    data class UpdateList(val musicList: List<Music>) : ConcertHallEvent()
}
