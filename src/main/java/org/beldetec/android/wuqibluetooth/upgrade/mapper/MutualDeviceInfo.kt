/*
 * Callback contract for passing raw bytes received from a device to an implementer.
 */
package org.beldetec.android.wuqibluetooth.upgrade.mapper

interface MutualDeviceInfo {

    /**
     * 接收数据：
     * @response 原始字节数据
     *
     * */
    fun receiveOriginalData(response: ByteArray)

}
