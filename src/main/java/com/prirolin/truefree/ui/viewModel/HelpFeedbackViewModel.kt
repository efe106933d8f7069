/*
 * Holds state for the help screen's two pages, the feedback form and the contact details, in one
 * object. Screen and loading events go through sendEvent to a reducer on Dispatchers.Default, and
 * the screen reads the result from state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.HelpFeedbackRepository
import com.prirolin.truefree.ui.stateEvent.HelpFeedbackScreenEvent
import com.prirolin.truefree.ui.stateEvent.HelpFeedbackScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class HelpFeedbackViewModel @Inject constructor(val repo: HelpFeedbackRepository) :
    BaseViewModel<HelpFeedbackScreenState, HelpFeedbackScreenEvent>() {
    private val reducer = HelpFeedbackReducer(HelpFeedbackScreenState.initial())

    override val state: Flow<HelpFeedbackScreenState>
        get() = reducer.state

    override fun sendEvent(event: HelpFeedbackScreenEvent) {
        // A coroutine per event, in viewModelScope, so sendEvent returns immediately.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class HelpFeedbackReducer(initial: HelpFeedbackScreenState) :
        Reducer<HelpFeedbackScreenState, HelpFeedbackScreenEvent>(initial) {
        override fun reduce(oldState: HelpFeedbackScreenState, event: HelpFeedbackScreenEvent) {
            // Each event sets only the fields it names: UpdateContactInfo sets all six contact
            // fields in one copy, mapping event.email to contactEmail so it never overwrites
            // userEmail, which UpdateEmail sets. SwitchPage changes only pageStatus, so the form's
            // email, text and images survive a switch to the contact page and back.
            when (event) {
                is HelpFeedbackScreenEvent.SwitchPage -> setState(oldState.copy(pageStatus = event.page))
                is HelpFeedbackScreenEvent.UpdateEmail -> setState(oldState.copy(userEmail = event.email))
                is HelpFeedbackScreenEvent.UpdateFeedbackContent ->
                    setState(oldState.copy(feedbackContent = event.content))

                is HelpFeedbackScreenEvent.UpdateImageUris -> setState(oldState.copy(imageUris = event.uris))
                is HelpFeedbackScreenEvent.UpdateContactInfo -> setState(
                    oldState.copy(
                        tell = event.tell,
                        time = event.time,
                        tellOverseas = event.tellOverseas,
                        timeOverseas = event.timeOverseas,
                        contactEmail = event.email,
                        whatsApp = event.whatsApp
                    )
                )

                is HelpFeedbackScreenEvent.UpdateProduct -> setState(oldState.copy(productName = event.productName))
                is HelpFeedbackScreenEvent.UpdateFeedbackProducts ->
                    setState(oldState.copy(feedbackProducts = event.products))

                is HelpFeedbackScreenEvent.ShowLoading -> setState(oldState.copy(loading = event.show))
            }
        }
    }
}
