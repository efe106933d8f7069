package com.prirolin.truefree.ui.stateEvent

/**
 * The two pages of the help screen: the feedback form and the contact page.
 */
enum class HelpPageStatusEnum {
    /**
     * These are the values of pageStatus, which HelpFeedbackScreenEvent.SwitchPage changes.
     */
    FEEDBACK,
    CONTACT_US,
}
