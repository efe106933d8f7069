/*
 * Drives the firmware upgrade screen. The view model owns an OtaUpgradeReducer: the screen reads
 * the reducer's flow, and every change goes through sendEvent into reduce. Version reports that
 * arrive on EventBus become UpdateCurrVersion events for as long as the view model lives.
 * startUpgrade builds an UpgradeContext over an SPP link and turns the upgrade listener's
 * callbacks into UpdateOtaProgress events, so progress, success and failure all land in the same
 * state.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.peats.peats.data.model.flow.EventBus
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.enums.OtaStatus
import com.prirolin.truefree.event_bus.Event
import com.prirolin.truefree.ui.stateEvent.OtaUpgradeScreenEvent
import com.prirolin.truefree.ui.stateEvent.OtaUpgradeScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.beldetec.android.wuqibluetooth.communication.spp.BluetoothModeSpp
import org.beldetec.android.wuqibluetooth.upgrade.HandleUpgradeImpl
import org.beldetec.android.wuqibluetooth.upgrade.UpdateUIListener
import org.beldetec.android.wuqibluetooth.upgrade.UpgradeContext

@HiltViewModel
class OtaUpgradeViewModel @Inject constructor() : BaseViewModel<OtaUpgradeScreenState, OtaUpgradeScreenEvent>() {
    /**
     * Single holder of the screen state; both the state property and the failure branch of
     * startUpgrade read from it.
     */
    private val reducer = OtaUpgradeReducer(OtaUpgradeScreenState.initial())

    override val state: Flow<OtaUpgradeScreenState>
        get() = reducer.state

    // The upgrade in progress, if any
    var upgradeContext: UpgradeContext? = null
        private set

    init {
        // Collected in viewModelScope, so the subscription ends when the view model is cleared;
        // events other than OnVersionInfo are ignored.
        viewModelScope.launch {
            EventBus.events.collect {
                if (it is Event.OnVersionInfo) sendEvent(OtaUpgradeScreenEvent.UpdateCurrVersion(it.version))
            }
        }
    }

    /**
     * Reduced at once, in the order the upgrade reports, so a late progress report cannot come
     * after the upgrade's end.
     */
    override fun sendEvent(event: OtaUpgradeScreenEvent) {
        reducer.sendEvent(event)
    }

    /**
     * Upgrades the connected earbuds with the firmware file at filePath.
     */
    fun startUpgrade(filePath: String) {
        // Each call replaces upgradeContext with a fresh context over a new SPP mode. The listener
        // is assigned before start() because the states call updateUI through a null-safe call,
        // which would drop any report made before it is set.
        upgradeContext = UpgradeContext(HandleUpgradeImpl(BluetoothModeSpp()), filePath).apply {
            updateUI = object : UpdateUIListener {
                override fun updateUI(code: Int, data: Any?) {
                    // Only the finish code and the four listed codes change state; any other code,
                    // such as the 100012 step labels or 100016 reports, passes through without an
                    // event.
                    when (code) {
                        // Success pins progress at 100.0, hides the bar and re-enables the
                        // download button. The failure codes below do the same but keep the last
                        // reported progress: a failure at 42.5 leaves the bar at 42.5 with status
                        // UpgradeFailed.
                        UpdateUIListener.CODE_UPGRADE_FINISHED ->
                            sendEvent(OtaUpgradeScreenEvent.UpdateOtaProgress(OtaStatus.UpgradeSuccess, false, true, 100.0))
                        // Errors, the upgrade given up, or not started (battery low, an earbud missing)
                        200000, -100001, 100013, 100020 ->
                            sendEvent(
                                OtaUpgradeScreenEvent.UpdateOtaProgress(
                                    OtaStatus.UpgradeFailed, false, true, reducer.state.value.progress.toDouble()
                                )
                            )
                    }
                }

                // Every progress report, whatever its code, shows the bar, disables the download
                // button and sets Upgrading with the given value.
                override fun updateProgress(code: Int, progress: Double) {
                    sendEvent(OtaUpgradeScreenEvent.UpdateOtaProgress(OtaStatus.Upgrading, true, false, progress))
                }
            }
            start()
        }
    }

    /**
     * Each event copies the old state and changes only its own fields, leaving the rest untouched.
     */
    class OtaUpgradeReducer(initial: OtaUpgradeScreenState) :
        Reducer<OtaUpgradeScreenState, OtaUpgradeScreenEvent>(initial) {
        /**
         * UpdateOtaProgress narrows progress from Double to Float; ShowLoading changes only
         * loading; UpdateRemoteVersionInfo maps showDownloadBtn onto enableDownloadBtn.
         */
        override fun reduce(oldState: OtaUpgradeScreenState, event: OtaUpgradeScreenEvent) {
            when (event) {
                is OtaUpgradeScreenEvent.UpdateCurrVersion -> setState(oldState.copy(currentVersion = event.version))
                is OtaUpgradeScreenEvent.UpdateRemoteVersionInfo -> setState(
                    oldState.copy(
                        otaStatus = event.otaStatus,
                        newVersion = event.newVersion,
                        releaseNotes = event.releaseNote,
                        showProgress = event.showProgress,
                        enableDownloadBtn = event.showDownloadBtn
                    )
                )

                is OtaUpgradeScreenEvent.UpdateOtaProgress -> setState(
                    oldState.copy(
                        otaStatus = event.otaStatus,
                        showProgress = event.showProgress,
                        enableDownloadBtn = event.enableDownload,
                        progress = event.progress.toFloat()
                    )
                )

                is OtaUpgradeScreenEvent.ShowLoading -> setState(oldState.copy(loading = event.show))
            }
        }
    }
}
