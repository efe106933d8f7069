package org.beldetec.android.wuqibluetooth.upgrade

import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * OTA frame: AA | sn | opcode | payload length (2 bytes, little-endian) | payload | 55 (the XiaoMi
 * framing is the same between FE and EF). The device answers a request with the same sn and opcode,
 * its payload starting with a status byte, 0 for ok.
 */
class OTAProtocolInquireAndAnalyze(private val fileSize: Int) {

    /**
     * Increases by one per packed frame, and only its low byte is sent, so 255 is followed by 0.
     */
    private var sn = 0

    companion object {
        const val OP_DEVICE_INFO: Byte = 0x01
        const val OP_FILE_INFO_OFFSET: Byte = 0x02
        const val OP_CAN_UPDATE: Byte = 0x03
        const val OP_ENTER_UPDATE_MODE: Byte = 0x04
        const val OP_BLOCK: Byte = 0x05
        const val OP_REFRESH_FIRMWARE_STATUS: Byte = 0x06
        const val OP_SYNC_FIRMWARE_STATUS: Byte = 0x07
        const val OP_CHANGE_DEVICE: Byte = 0x08
        const val OP_REBOOT: Byte = 0x09

        // Frames awaiting their reply, by sequence number
        val sentDataFramesHashMap: MutableMap<Byte, ByteArray> = ConcurrentHashMap()
        // The frames of the block list in flight, answered together by the reply to the last one
        val sendDataWholeFramesHashMap: MutableMap<Byte, ByteArray> = ConcurrentHashMap()
        // Seconds each awaited frame has waited, counted by the resend thread
        val opCodeSnCountHashMap: MutableMap<Byte, Long> = ConcurrentHashMap()

        /**
         * The sequence number sits at index 1 in both a request and its reply, so replies find
         * their frame by it.
         */
        fun keyOf(frame: ByteArray): Byte = frame[1]

        /**
         * Marks sn as answered; false when no frame with it was awaited.
         */
        fun answer(sn: Byte): Boolean {
            // Removing first makes a duplicate reply for the same sn return false the second time.
            if (sentDataFramesHashMap.remove(sn) == null) return false
            // If the answered sn belongs to the block list, every frame of that list counts as
            // answered.
            if (sendDataWholeFramesHashMap.containsKey(sn)) {
                sendDataWholeFramesHashMap.keys.forEach { sentDataFramesHashMap.remove(it) }
                sendDataWholeFramesHashMap.clear()
            }
            return true
        }
    }

    /**
     * data is the opcode followed by its payload.
     */
    fun packagingHeaderAndFooterByWuQi(data: ByteArray): ByteArray = pack(0xAA.toByte(), 0x55, data)

    fun packagingHeaderAndFooterByXiaoMi(data: ByteArray): ByteArray =
        pack(0xFE.toByte(), 0xEF.toByte(), data)

    /**
     * Returns sn | opcode | payload, or an empty array for a broken frame.
     */
    fun deblockingHeaderAndFooterByWuQi(response: ByteArray): ByteArray =
        unpack(0xAA.toByte(), 0x55, response)

    fun deblockingHeaderAndFooterByXiaoMi(response: ByteArray): ByteArray =
        unpack(0xFE.toByte(), 0xEF.toByte(), response)

    private fun pack(header: Byte, footer: Byte, data: ByteArray): ByteArray {
        // The length excludes the opcode. For data 05 11 22 33 the frame is AA sn 05 03 00 11 22
        // 33 55, nine bytes. Empty data throws, and only the low 16 bits of the length are sent.
        val length = data.size - 1
        val head = byteArrayOf(header, sn++.toByte(), data[0], length.toByte(), (length shr 8).toByte())
        return ByteUtil.concatAll(head, data.copyOfRange(1, data.size), byteArrayOf(footer))
    }

    private fun unpack(header: Byte, footer: Byte, response: ByteArray): ByteArray {
        // Six bytes is the smallest frame: header, sn, opcode, two length bytes and footer, with
        // an empty payload.
        if (response.size < 6 || response[0] != header || response.last() != footer) return byteArrayOf()
        // The declared length must equal the bytes between the length field and the footer; a
        // nine-byte frame must declare 3.
        if (ByteUtil.unIntFrom2Bytes(response, 3, false) != response.size - 6) return byteArrayOf()
        // For example, AA 07 05 01 00 00 55 gives 07 05 00.
        return byteArrayOf(response[1], response[2]) + response.copyOfRange(5, response.size - 1)
    }

    fun attachDeviceInformation(): ByteArray = packagingHeaderAndFooterByWuQi(byteArrayOf(OP_DEVICE_INFO))

    // The file size, for the device to tell from which offset it wants the file
    fun attachDeviceUpdateFileInfoOffset(): ByteArray =
        packagingHeaderAndFooterByWuQi(byteArrayOf(OP_FILE_INFO_OFFSET) + int32(fileSize))

    fun attachEnterUpdateMode(): ByteArray = packagingHeaderAndFooterByWuQi(byteArrayOf(OP_ENTER_UPDATE_MODE))

    fun attachDeviceRefreshFirmwareStatus(): ByteArray =
        packagingHeaderAndFooterByWuQi(byteArrayOf(OP_REFRESH_FIRMWARE_STATUS))

    fun attachDeviceSyncFirmwareStatus(): ByteArray =
        packagingHeaderAndFooterByWuQi(byteArrayOf(OP_SYNC_FIRMWARE_STATUS))

    fun attachChangeDevice(): ByteArray = packagingHeaderAndFooterByWuQi(byteArrayOf(OP_CHANGE_DEVICE))

    fun attachSetDeviceReboot(): ByteArray = packagingHeaderAndFooterByWuQi(byteArrayOf(OP_REBOOT))

    /**
     * Little-endian: 70000 (0x11170) becomes 70 11 01 00.
     */
    fun int32(value: Int): ByteArray =
        byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())
}
