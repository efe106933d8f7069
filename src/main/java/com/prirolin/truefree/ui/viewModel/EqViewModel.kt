/*
 * Holds the EQ screen's state: the selected page, the add button and the classic, preset, adaptive
 * and custom curves. Events from sendEvent reach a reducer on Dispatchers.Default, which copies
 * the old state with the changed fields and publishes it through state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.ui.stateEvent.EqScreenEvent
import com.prirolin.truefree.ui.stateEvent.EqScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class EqViewModel @Inject constructor() :
    BaseViewModel<EqScreenState, EqScreenEvent>() {
    private val reducer = EqReducer(EqScreenState.initial())

    override val state: Flow<EqScreenState>
        get() = reducer.state

    override fun sendEvent(event: EqScreenEvent) {
        // Each event launches on Dispatchers.Default in viewModelScope, so updates stop when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class EqReducer(initial: EqScreenState) :
        Reducer<EqScreenState, EqScreenEvent>(initial) {
        override fun reduce(oldState: EqScreenState, event: EqScreenEvent) {
            // Most events replace one field; UpdateEqSelectStatus replaces all four curve fields
            // in one copy, so a selection change never shows a mix of old and new selections, and
            // UpdateClassicEq sets the classic and adaptive curves together. showAddButton and
            // pageIndex are untouched by both.
            when (event) {
                is EqScreenEvent.ShowLoading -> setState(oldState.copy(loading = event.show))
                is EqScreenEvent.ShowAddButton -> setState(oldState.copy(showAddButton = event.show))
                is EqScreenEvent.SwitchPage -> setState(oldState.copy(pageIndex = event.index))
                is EqScreenEvent.UpdatePresetEqs -> setState(oldState.copy(presetEqs = event.presetEq))
                is EqScreenEvent.UpdateCustomizeEqs -> setState(oldState.copy(customizeEqs = event.customEqs))
                is EqScreenEvent.UpdateAdaptiveEq -> setState(oldState.copy(adaptiveEq = event.adaptiveEq))
                is EqScreenEvent.UpdateEqSelectStatus -> setState(
                    oldState.copy(
                        classicEq = event.classicEqCurve,
                        presetEqs = event.presetEqs,
                        adaptiveEq = event.adaptiveEqCurve,
                        customizeEqs = event.customizeEqs
                    )
                )

                is EqScreenEvent.UpdateClassicEq ->
                    setState(oldState.copy(classicEq = event.classicEq, adaptiveEq = event.adaptiveEq))
            }
        }
    }
}
