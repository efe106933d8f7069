/*
 * The two events the privacy text screen's reducer can receive: a show flag and which text to
 * display.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent

sealed class PrivacyContentScreenEvent : UiEvent {
    data class ShowLoading(val show: Boolean) : PrivacyContentScreenEvent()
    data class UpdatePrivacyEnum(val enum: WebContentType) : PrivacyContentScreenEvent()
}
