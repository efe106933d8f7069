/*
 * Backs a privacy-consent screen whose state holds a background URI and a loading flag, changed
 * only by events reduced in `PrivacyReducer`. `initData` sets the background URI to null.
 * `agreePrivacy` records consent through the repository on the injected IO dispatcher. That call
 * is separate from the state flow and does not update it.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.PrivacyRepository
import com.prirolin.truefree.di.annotation.IODispatcher
import com.prirolin.truefree.ui.stateEvent.PrivacyScreenEvent
import com.prirolin.truefree.ui.stateEvent.PrivacyScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class PrivacyViewModel
@Inject
constructor(val repo: PrivacyRepository, @IODispatcher val ioDispatcher: CoroutineDispatcher) :
    BaseViewModel<PrivacyScreenState, PrivacyScreenEvent>() {
    private val reducer = PrivacyReducer(PrivacyScreenState.initial())

    override val state: Flow<PrivacyScreenState>
        get() = reducer.state

    fun initData() {
        // Sets `bgUri` to null, replacing whatever value it held.
        sendEvent(PrivacyScreenEvent.UpdateBgUri(null))
    }

    override fun sendEvent(event: PrivacyScreenEvent) {
        // No dispatcher is given, so the reduction runs on `viewModelScope`'s main-thread
        // dispatcher, unlike the other view models, which use `Dispatchers.Default`.
        viewModelScope.launch { reducer.sendEvent(event) }
    }

    fun agreePrivacy() {
        // This is fire and forget: no event or state change reports when the consent write
        // finishes.
        viewModelScope.launch(ioDispatcher) { repo.agreePrivacy() }
    }

    class PrivacyReducer(initial: PrivacyScreenState) :
        Reducer<PrivacyScreenState, PrivacyScreenEvent>(initial) {
        override fun reduce(oldState: PrivacyScreenState, event: PrivacyScreenEvent) {
            // Each event replaces a single field.
            when (event) {
                is PrivacyScreenEvent.ShowLoading -> setState(oldState.copy(show = event.show))
                is PrivacyScreenEvent.UpdateBgUri -> setState(oldState.copy(bgUri = event.bgUri))
            }
        }
    }
}
