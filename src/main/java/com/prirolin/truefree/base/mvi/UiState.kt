package com.prirolin.truefree.base.mvi

/**
 * A screen's whole state; every state says whether the screen is loading.
 */
interface UiState {
    /**
     * Each concrete state must carry this flag.
     */
    val loading: Boolean
}
