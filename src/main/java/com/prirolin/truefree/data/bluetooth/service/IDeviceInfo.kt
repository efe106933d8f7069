/*
 * Defines a contract, extending IConnect, for reading and changing earbud settings. The suspend
 * getters return Unit, so they hand no value back to their caller. The setters take raw byte
 * arrays, and onAcceptData receives incoming bytes.
 */
package com.prirolin.truefree.data.bluetooth.service

interface IDeviceInfo : IConnect {
    fun onAcceptData(data: ByteArray)

    suspend fun getDeviceLeftBattery()

    suspend fun getDeviceRightBattery()

    // 获取固件版本
    suspend fun getDeviceFirmwareVersion()
    // 获取游戏模式
    suspend fun getDeviceGameMode()
    // 获取入耳检测状态
    suspend fun getDeviceInEarDetection()

    // 获取按键事件状态
    suspend fun getKeyEventStatus()

    // 获取灯效状态
    suspend fun getDeviceLightStatus()

    // 获取自定义按键
    suspend fun getCustomKey()

    // 获取关闭点按状态
    suspend fun getDeviceDisableAllTouches()

    // 获取降噪模式
    suspend fun getDeviceANCMode()

    // 获取双设备模式
    suspend fun getDoubleModel()

    // 获取语音引导语言
    suspend fun getVoiceLang()
    /** Send指令集 **/
    // 设置游戏模式标志
    suspend fun setDeviceGameMode(status: ByteArray)
    suspend fun setDoubleModel(status: ByteArray)
    suspend fun setDeviceInEarDetection(status: ByteArray)

    /**
     * The payload defaults to an empty array, so a command can be sent without extra bytes.
     */
    suspend fun sendFunctionEvent(command: ByteArray, payload: ByteArray = byteArrayOf())
    /**
     * 设置灯效状态
     */
    suspend fun setLightStatus(status: ByteArray = byteArrayOf())

    suspend fun setDeviceDisableAllTouches(status: ByteArray)

    suspend fun setCustomKey(customKeyStatus: ByteArray)

    suspend fun resetDevice()
    suspend fun resetCustomKey()

    suspend fun setKeyEventStatus(status: ByteArray)
    /**
     * Unlike the other setters, the language comes in as an Int rather than raw bytes.
     */
    suspend fun setVoiceLang(lang: Int)
    suspend fun setDeviceANCMode(status: ByteArray)

    suspend fun applyEqV1(eq: ByteArray)
    suspend fun applyEqV2(eq: ByteArray)
}
