/*
 * Events for the privacy screen: a show flag and a background URI, which may be null.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class PrivacyScreenEvent : UiEvent {
    data class ShowLoading(val show: Boolean) : PrivacyScreenEvent()
    data class UpdateBgUri(val bgUri: String?) : PrivacyScreenEvent()
}
