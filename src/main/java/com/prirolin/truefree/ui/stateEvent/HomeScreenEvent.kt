/*
 * Lists, as a sealed hierarchy under UiEvent, the updates a home screen can receive, so a when
 * over them can cover every case; each carries its own payload.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.base.mvi.UiEvent
import com.prirolin.truefree.data.enums.DeviceIdTypeEnum

sealed class HomeScreenEvent : UiEvent {
    data class ShowLoading(
        val show: Boolean
    ) : HomeScreenEvent()

    data class OnShowCustomTouch(
        val show: Boolean
    ) : HomeScreenEvent()

    data class LBatteryChange(
        val lBattery: Int
    ) : HomeScreenEvent()

    data class RBatteryChange(
        val rBattery: Int
    ) : HomeScreenEvent()

    data class AncIndexChange(
        val ancIndex: Int
    ) : HomeScreenEvent()

    /**
     * Carries the product name, its DeviceIdTypeEnum type, and separate left and right image
     * strings in one event.
     */
    data class UpdateProductInfo(
        val name: String,
        val type: DeviceIdTypeEnum,
        val imageUriLeft: String,
        val imageUriRight: String
    ) : HomeScreenEvent()

    data class UpdateFunctions(
        val functions: List<Function>
    ) : HomeScreenEvent()
}
