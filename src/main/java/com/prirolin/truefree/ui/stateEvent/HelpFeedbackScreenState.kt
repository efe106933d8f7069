/*
 * Holds the immutable state of a help and feedback screen under the UiState contract: page mode,
 * the draft feedback text, attached image Uris, product and email fields, and support contact
 * details. The companion factory gives the starting value and isFeedbackPage tests the mode.
 */
package com.prirolin.truefree.ui.stateEvent

import android.net.Uri
import com.prirolin.truefree.base.mvi.UiState

data class HelpFeedbackScreenState(
    override val loading: Boolean,
    val pageStatus: HelpPageStatusEnum,
    val feedbackContent: String,
    val imageUris: List<Uri>,
    val productName: String,
    val userEmail: String,
    val tell: String,
    val time: String,
    val tellOverseas: String,
    val timeOverseas: String,
    val contactEmail: String,
    val whatsApp: String,
    val feedbackProducts: List<Triple<String, String, String>> = emptyList()
) : UiState {
    companion object {
        /**
         * Starts loading, in FEEDBACK mode, with all strings and lists empty; feedbackProducts
         * falls back to its default.
         */
        fun initial(): HelpFeedbackScreenState {
            return HelpFeedbackScreenState(
                loading = true,
                pageStatus = HelpPageStatusEnum.FEEDBACK,
                feedbackContent = "",
                imageUris = emptyList(),
                productName = "",
                userEmail = "",
                tell = "",
                time = "",
                tellOverseas = "",
                timeOverseas = "",
                contactEmail = "",
                whatsApp = ""
            )
        }
    }

    fun isFeedbackPage(): Boolean {
        return pageStatus == HelpPageStatusEnum.FEEDBACK
    }
}
