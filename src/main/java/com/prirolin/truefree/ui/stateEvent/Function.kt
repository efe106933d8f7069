package com.prirolin.truefree.ui.stateEvent

/**
 * One device function listed on the home screen, by its code and its name.
 */
data class Function(val code: String, val name: String)
