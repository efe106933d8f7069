/*
 * Holds the immutable home-screen state as a UiState: device type, title, left and right images,
 * function list, the noise-mode cards with the selected index, and left and right battery levels.
 * Getters derive the display values from these fields, and initial() gives the starting copy.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.R
import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.data.enums.DeviceIdTypeEnum
import com.prirolin.truefree.ui.anim_simple.AncItem

// 主页状态

data class HomeScreenState(
    override val loading: Boolean,
    val type: DeviceIdTypeEnum,
    val titleName: String,
    val imageUriLeft: String,
    val imageUriRight: String,
    val functions: List<Function>,
    val showCustomTouch: Boolean,
    val hasAnc:Boolean,
    val ancItems: List<AncItem>,
    val currAncIndex: Int,
    val lBattery: Int,
    val rBattery: Int,
) : UiState{

    /**
     * Read on each access. currAncIndex must lie within ancItems or the list index throws, so an
     * empty ancItems list cannot be read here.
     */
    val currAnc: AncItem
        get() = ancItems[currAncIndex]

    val lBatteryPercent: String
        get() {
            // Any level below 1 or above 100 shows as 0%. For example, 57 gives "57%" while 0, -1
            // or 101 all give "0%".
            var battery: Int? = lBattery
            // 不在 1-100 范围内则视为无效
            if (1 > lBattery || lBattery >= 101){
                battery = null
            }
            // 限制范围 :0 ~ 100
            return "${battery ?: 0}%"
        }

    val rBatteryPercent: String
        get() {
            var battery: Int? = rBattery
            // 不在 1-100 范围内则视为无效
            if (1 > rBattery || rBattery >= 101){
                battery = null
            }
            // 限制范围 :0 ~ 100
            return "${battery ?: 0}%"
        }


    companion object {

        /**
         * Starts with no battery data and the first of five noise-mode cards selected, so currAnc
         * is valid from the start.
         */
        fun initial() = HomeScreenState(
            loading = false,
            type = DeviceIdTypeEnum.DOUBLE_DEVICE,
            titleName = "TRURFREE",
            imageUriLeft = "",
            imageUriRight = "",
            functions = emptyList(),
            showCustomTouch = false,   // 是否显示自定义触控
            hasAnc = false, // 显示噪音模式
            ancItems = listOf(
                AncItem(name = "降噪模式", image = R.drawable.card_bg),
                AncItem(name = "弱降噪", image = R.drawable.dog),
                AncItem(name = "普通模式", image = R.drawable.sunset),
                AncItem(name = "透明模式", image = R.drawable.card_bg),
                AncItem(name = "环境自适应", image = R.drawable.dog),
            ),
            currAncIndex = 0,
            lBattery = 0,
            rBattery = 0,
        )
    }
}
