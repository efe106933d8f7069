package com.prirolin.truefree.base.mvi

/**
 * Marker of the events a screen's reducer takes.
 */
interface UiEvent
