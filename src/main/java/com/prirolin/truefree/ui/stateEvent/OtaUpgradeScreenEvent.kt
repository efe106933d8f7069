/*
 * Closed set of UI events for the OTA upgrade screen, covering the current version, remote version
 * details with release note, upgrade progress with button and progress-bar flags, and loading on
 * or off; their fields parallel those of OtaUpgradeScreenState.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent
import com.prirolin.truefree.data.enums.OtaStatus

sealed class OtaUpgradeScreenEvent : UiEvent {

    data class UpdateCurrVersion(val version: String) : OtaUpgradeScreenEvent()

    data class UpdateRemoteVersionInfo(
        val otaStatus: OtaStatus,
        val newVersion: String,
        val releaseNote: String,
        val showProgress: Boolean,
        val showDownloadBtn: Boolean
    ) : OtaUpgradeScreenEvent()

    data class UpdateOtaProgress(
        val otaStatus: OtaStatus,
        val showProgress: Boolean,
        val enableDownload: Boolean,
        val progress: Double
    ) : OtaUpgradeScreenEvent()

    data class ShowLoading(val show: Boolean) : OtaUpgradeScreenEvent()

}
