/*
 * Holds the home screen's state, fed from two sources: UI events sent through sendEvent, and
 * earbud reports on EventBus that the init block turns into the same events. Both paths end in
 * HomeReducer, which copies the old state with the changed fields and publishes it on state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.peats.peats.data.model.flow.EventBus
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.event_bus.Event
import com.prirolin.truefree.ui.stateEvent.HomeScreenEvent
import com.prirolin.truefree.ui.stateEvent.HomeScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor() : BaseViewModel<HomeScreenState, HomeScreenEvent>() {
    private val reducer = HomeReducer(HomeScreenState.initial())

    override val state: Flow<HomeScreenState>
        get() = reducer.state

    init {
        // The earbuds' battery and noise-control reports update the home screen
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope and ends when the view model is cleared.
            EventBus.events.collect {
                // Only left battery, right battery and noise-control reports are used; the else
                // branch drops every other Event. The status byte becomes currAncIndex by toInt
                // with its sign kept, so 0x02 gives index 2 and 0xFF gives -1.
                when (it) {
                    is Event.OnBatteryLeft -> sendEvent(HomeScreenEvent.LBatteryChange(it.battery))
                    is Event.OnBatteryRight -> sendEvent(HomeScreenEvent.RBatteryChange(it.battery))
                    is Event.OnAncStatus -> sendEvent(HomeScreenEvent.AncIndexChange(it.status.toInt()))
                    else -> {}
                }
            }
        }
    }

    override fun sendEvent(event: HomeScreenEvent) {
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    class HomeReducer(initial: HomeScreenState) : Reducer<HomeScreenState, HomeScreenEvent>(initial) {
        override fun reduce(oldState: HomeScreenState, event: HomeScreenEvent) {
            // UpdateProductInfo sets title, type and both earbud images in one copy; battery
            // levels and the noise-control index keep their last reported values.
            when (event) {
                is HomeScreenEvent.ShowLoading -> setState(oldState.copy(loading = event.show))
                is HomeScreenEvent.OnShowCustomTouch -> setState(oldState.copy(showCustomTouch = event.show))
                is HomeScreenEvent.LBatteryChange -> setState(oldState.copy(lBattery = event.lBattery))
                is HomeScreenEvent.RBatteryChange -> setState(oldState.copy(rBattery = event.rBattery))
                is HomeScreenEvent.AncIndexChange -> setState(oldState.copy(currAncIndex = event.ancIndex))
                is HomeScreenEvent.UpdateProductInfo -> setState(
                    oldState.copy(
                        titleName = event.name,
                        type = event.type,
                        imageUriLeft = event.imageUriLeft,
                        imageUriRight = event.imageUriRight
                    )
                )

                is HomeScreenEvent.UpdateFunctions -> setState(oldState.copy(functions = event.functions))
            }
        }
    }
}
