/*
 * Hilt-injected view model with no state or dependencies of its own.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CustomTouchViewModel @Inject constructor() : ViewModel()
