/*
 * Builds a device-information request and parses the device's reply into up to two version
 * strings. Parsing strips a 3-byte header and 1-byte trailer, reads a length-prefixed payload,
 * then walks length-prefixed segments. Each parse resets the shared cursor and the shared
 * versionInfos array, so every call returns that same array object.
 */
package org.beldetec.android.wuqibluetooth.upgrade.mapper

import org.beldetec.android.wuqibluetooth.utils.ByteUtil

object DeviceMutualMapper {

    /**
     * Cursor into the payload, advanced by both analysisDeviceInformation and splitLengthAndData.
     */
    private var index = 0
    private val versionInfos: Array<String?> = arrayOfNulls(2)

    /**
     * 生成获取设备信息的请求包
     * */
    fun attachDeviceInformation(): ByteArray{
        return packagingHeaderAndFooterByWuQi(byteArrayOf())
    }

    /**
     * 封包：添加包头和包尾
     *
     * */
    private fun packagingHeaderAndFooterByWuQi(data: ByteArray): ByteArray {
        return ByteUtil.concatAll(byteArrayOf(),data,byteArrayOf())
    }

    /**
     * 解析包尾和包头：
     * @response 原始数据
     * @return 去除了包头包尾的数据，包头包尾不匹配时返回 4 个字节的 0
     *
     * */
    private fun deblockingHeaderAndFooterByWuQi(response: ByteArray): ByteArray {
        if(response.size < 4) return byteArrayOf(0, 0, 0, 0)
        // Drops 3 header bytes and 1 trailer byte; a mismatch yields four zero bytes instead.
        if(response.copyOfRange(0,3).contentEquals(byteArrayOf()) &&
            response.copyOfRange(response.size-1,response.size).contentEquals(byteArrayOf())){
            return response.copyOfRange(3,response.size-1)
        }
        return byteArrayOf(0, 0, 0, 0)
    }

    /**
     * 脱包并解析：成功返回版本信息，数据错误返回 null
     *
     * @response 字节数据
     *
     * */
    fun analysisDeviceInformationReturnResult(response: ByteArray): Array<String?>?{
        return analysisDeviceInformation(deblockingHeaderAndFooterByWuQi(response))
    }

    /**
     * 解析设备返回的参数：得到固件版本号、硬件版本号
     *
     * @response 字节数据
     *
     * */
    private fun analysisDeviceInformation(response: ByteArray): Array<String?>?{
        if (response.size < 4) return null
        val data_len = ByteUtil.unIntFrom2Bytes(response, 2, false)
        // data_len must cover the command and pack bytes and fit after the 4-byte prefix; a
        // 10-byte response allows data_len up to 6.
        if (data_len < 2 || data_len > response.size - 4) return null
        val data = response.copyOfRange(4,4+data_len)
        index = 0
        versionInfos.fill(null)
        val command = data[0]
        if (command != (0x00).toByte()) return null
        // Skips the command byte and then the pack byte, so segments start at payload offset 2.
        index++
        val pack_index = data[index]
        index++
        while (index < data_len){
            val data_segment = splitLengthAndData(data)
            // An overrun or a zero- or one-byte segment aborts the whole parse with null.
            if(data_segment.size <= 1) return null
            //根据真实的数据分段进行再次切分
            analysisDeviceInformationType(data_segment)
        }
        return versionInfos
    }

    /**
     * 求出分段数据长度和分段数据
     *
     *
     * */
    private fun splitLengthAndData(response: ByteArray): ByteArray {
        // The length byte is read unsigned (0–255); a length past the end moves the cursor to the
        // end and returns an empty array.
        val seg_len = response[index].toInt() and 0xFF
        index++
        if (seg_len > response.size - index) {
            index = response.size
            return byteArrayOf()
        }
        val seg_data = response.copyOfRange(index,index + seg_len)
        index += seg_len
        return seg_data
    }


    /**
     * Only segments with type byte 0 set versions: a 3-byte segment [00, a, b] fills slot 0, a
     * 5-byte one fills slots 0 and 1, and other shapes change nothing.
     */
    private fun analysisDeviceInformationType(response: ByteArray): Array<String?> {
        if(response[0] == (0x00).toByte()){
            if(response.size == 3){
                versionInfos[0] = ByteUtil.unIntFrom2Bytes(response, 1, false).toString()
            }else if(response.size == 5){
                versionInfos[0] = ByteUtil.unIntFrom2Bytes(response, 1, false).toString()
                versionInfos[1] = ByteUtil.unIntFrom2Bytes(response, 3, false).toString()
            }
        }
        return versionInfos
    }

}
