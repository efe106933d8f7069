/*
 * View model holding only an injected FeatureSelectionRepository, exposed publicly as repo; it
 * keeps no screen state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.ViewModel
import com.prirolin.truefree.data.repository.FeatureSelectionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FeatureSelectionViewModel @Inject constructor(val repo: FeatureSelectionRepository) : ViewModel()
