package com.prirolin.truefree.ui.stateEvent

/**
 * The texts the privacy screen links to.
 */
enum class WebContentType {
    /**
     * The default of PrivacyContentScreenState.initial.
     */
    USER_AGREEMENT,
    PRIVACY_POLICY,
}
