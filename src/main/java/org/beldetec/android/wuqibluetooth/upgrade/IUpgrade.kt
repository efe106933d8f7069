/*
 * Declares the one call that hands an upgrade handler its OTA state.
 */
package org.beldetec.android.wuqibluetooth.upgrade

/**
 * 处理升级状态类的接口
 */
interface IUpgrade {

    fun initState(otaState: UpgradeOTAState)

}
