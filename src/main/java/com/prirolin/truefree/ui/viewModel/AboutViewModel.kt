package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.ViewModel
import com.prirolin.truefree.ui.stateEvent.AboutScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Takes no dependencies and holds only the fixed about state.
 */
@HiltViewModel
class AboutViewModel @Inject constructor() : ViewModel() {
    // The about screen has no events, so its state is fixed when the view model is made.
    val state: AboutScreenState = AboutScreenState.initial()
}
