package org.beldetec.android.wuqibluetooth.upgrade.mapper

import org.beldetec.android.wuqibluetooth.upgrade.ImageIndexData
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.OP_BLOCK
import org.beldetec.android.wuqibluetooth.utils.ByteUtil
import java.io.File
import java.util.zip.CRC32

/**
 * The firmware file is the image as it is. It goes out from the offset the device asks for, in
 * blocks of BLOCK_SIZE bytes, each frame's payload being offset (4 bytes LE) | last (1) | data; a
 * dual-system device gets each block split into frames of FRAME_SIZE and answers only the last.
 * Replies parse into [300, values...] when answered, [200, sn] when no frame with that sn was
 * awaited, and null for a broken frame or another command's reply.
 */
class UpgradeFileMapper(filePath: String) {

    companion object {
        /**
         * A multiple of FRAME_SIZE, so a split full block gives 4 frames. A 1300-byte image goes
         * out as blocks at 0, 512 and 1024, and the last block (276 bytes) splits into 128, 128
         * and 20.
         */
        const val BLOCK_SIZE = 512
        const val FRAME_SIZE = 128
        // Pause before the next block goes out, in milliseconds
        const val BLOCK_DELAY = 20L
    }

    /**
     * The whole file is read at construction, so a missing file throws here.
     */
    private val image = File(filePath).readBytes()

    val inquireAndAnalyze = OTAProtocolInquireAndAnalyze(image.size)

    /**
     * offset is where the device asked to start, position is the next byte to hand out, and
     * acknowledged is the progress shown.
     */
    private var offset = 0
    private var position = 0
    private var acknowledged = 0
    private var cancelled = false

    private fun parse(response: ByteArray, opcode: Byte, values: (ByteArray) -> Array<Any>?): Array<Any>? {
        if (response.size < 2) return null
        // Byte 0 is the sequence number. An unawaited one gives [200, sn] before the opcode is
        // looked at.
        if (!OTAProtocolInquireAndAnalyze.answer(response[0])) return arrayOf(200, response[0])
        if (response[1] != opcode) return null
        return values(response.copyOfRange(2, response.size))
    }

    // [300, status, text]
    private fun statusResponse(response: ByteArray, opcode: Byte) = parse(response, opcode) {
        // An empty payload gives null. The text is bytes 1 onwards, decoded with the platform
        // default charset.
        if (it.isEmpty()) null else arrayOf(300, it[0].toInt() and 0xFF, String(it, 1, it.size - 1))
    }

    /**
     * 0xFF means no battery and becomes null.
     */
    private fun battery(b: Byte): Int? = (b.toInt() and 0xFF).takeIf { it != 0xFF }

    /**
     * status | main version (2) | sub version (2) | battery 1 | battery 2 (0xFF: none) |
     * both earbuds ready | left upgrades now | dual -> [300, versions, batteries, ready, left, dual]
     */
    fun tranDeviceInformationResponse(response: ByteArray) =
        parse(response, OTAProtocolInquireAndAnalyze.OP_DEVICE_INFO) {
            // A nonzero status or fewer than 10 bytes gives null.
            if (it.size < 10 || it[0].toInt() != 0) null else arrayOf(
                300,
                arrayOf<String?>(
                    ByteUtil.unIntFrom2Bytes(it, 1, false).toString(),
                    ByteUtil.unIntFrom2Bytes(it, 3, false).toString()
                ),
                arrayOf(battery(it[5]), battery(it[6])),
                it[7].toInt() == 1,
                it[8].toInt() == 1,
                it[9].toInt() == 1,
            )
        }

    // status | offset (4 LE) -> [300, offset]
    fun tranDeviceUpdateFileInfoOffsetResponse(response: ByteArray) =
        parse(response, OTAProtocolInquireAndAnalyze.OP_FILE_INFO_OFFSET) {
            if (it.size < 5 || it[0].toInt() != 0) null else {
                // Two little-endian halves. Bytes 00 02 01 00 give 0x0200 | (0x0001 shl 16) =
                // 66048. The clamp keeps the start inside the image, and an offset equal to the
                // size hands out no blocks.
                offset = (ByteUtil.unIntFrom2Bytes(it, 1, false) or (ByteUtil.unIntFrom2Bytes(it, 3, false) shl 16))
                    .coerceIn(0, image.size)
                position = offset
                arrayOf(300, offset)
            }
        }

    // The image's CRC32, which the device checks the received image against
    fun attachDeviceIfCanUpdate(): ByteArray {
        // CRC32.value is a Long holding 32 bits, and toInt keeps exactly those bits.
        val crc = CRC32().apply { update(image) }.value.toInt()
        return inquireAndAnalyze.packagingHeaderAndFooterByWuQi(
            byteArrayOf(OTAProtocolInquireAndAnalyze.OP_CAN_UPDATE) + inquireAndAnalyze.int32(crc)
        )
    }

    // [300, mode (0 single system, 3 dual system, else refused), text]
    fun tranDeviceIfCanUpdateResponse(response: ByteArray) =
        statusResponse(response, OTAProtocolInquireAndAnalyze.OP_CAN_UPDATE)

    fun tranDeviceEnterUpdateModeResponse(response: ByteArray) =
        statusResponse(response, OTAProtocolInquireAndAnalyze.OP_ENTER_UPDATE_MODE)

    private fun nextBlock(): ImageIndexData? {
        // Once cancelled or past the end, no block is handed out.
        if (cancelled || position >= image.size) return null
        val end = minOf(position + BLOCK_SIZE, image.size)
        val block = ImageIndexData(0, position, image.copyOfRange(position, end))
        position = end
        return block
    }

    /**
     * Payload: opcode | offset (4 LE) | last flag (1) | data.
     */
    private fun frame(at: Int, data: ByteArray, last: Boolean) = inquireAndAnalyze.packagingHeaderAndFooterByWuQi(
        byteArrayOf(OP_BLOCK) + inquireAndAnalyze.int32(at) + byteArrayOf(if (last) 1 else 0) + data
    )

    fun attachFirstSendFirmwareUpdateBlockSync(needSplitData: Boolean): List<ByteArray> =
        attachSendFirmwareUpdateBlockSync(needSplitData).first

    /**
     * Empty array, not null, once the file is sent.
     */
    fun attachFirstSendFirmwareUpdateBlock(): ByteArray = attachSendFirmwareUpdateBlock().first ?: byteArrayOf()

    /**
     * The next block as a list of frames (one frame unless split), empty once the file is sent.
     */
    fun attachSendFirmwareUpdateBlockSync(needSplitData: Boolean): Pair<List<ByteArray>, Long> {
        // The delay comes back even when nothing is left.
        val block = nextBlock() ?: return Pair(emptyList(), BLOCK_DELAY)
        val size = if (needSplitData) FRAME_SIZE else BLOCK_SIZE
        // Each frame carries its own image offset. A block at 512 split gives frames at 512, 640,
        // 768 and 896, and only the frame at 896 has last = 1.
        val chunks = block.data.toList().chunked(size)
        val frames = chunks.mapIndexed { i, chunk ->
            frame(block.imageIndex + i * size, chunk.toByteArray(), i == chunks.lastIndex)
        }
        // Kept apart from the frames sendData records, keyed the same way.
        frames.forEach { OTAProtocolInquireAndAnalyze.sendDataWholeFramesHashMap[OTAProtocolInquireAndAnalyze.keyOf(it)] = it }
        return Pair(frames, BLOCK_DELAY)
    }

    // The next block's frame, null once the file is sent
    fun attachSendFirmwareUpdateBlock(): Pair<ByteArray?, Long> =
        Pair(nextBlock()?.let { frame(it.imageIndex, it.data, true) }, BLOCK_DELAY)

    // [300, 0] when the block was taken, else [300, the device's text]
    fun tranSendFirmwareUpdateBlockResponse(response: ByteArray) = parse(response, OP_BLOCK) {
        when {
            it.isEmpty() -> null
            it[0].toInt() == 0 -> {
                // Progress moves to the end of the last block handed out.
                acknowledged = position
                arrayOf(300, 0)
            }
            else -> arrayOf(300, String(it, 1, it.size - 1))
        }
    }

    // Percent of the file the device has taken
    fun handleUpdateProgress(): Double = if (image.isEmpty()) 100.0 else acknowledged * 100.0 / image.size

    fun tranDeviceRefreshFirmwareStatusResponse(response: ByteArray) =
        statusResponse(response, OTAProtocolInquireAndAnalyze.OP_REFRESH_FIRMWARE_STATUS)

    fun tranDeviceSyncFirmwareStatusResponse(response: ByteArray) =
        statusResponse(response, OTAProtocolInquireAndAnalyze.OP_SYNC_FIRMWARE_STATUS)

    fun tranDeviceChangeDeviceResponse(response: ByteArray) =
        statusResponse(response, OTAProtocolInquireAndAnalyze.OP_CHANGE_DEVICE)

    fun tranDeviceSetDeviceRebootResponse(response: ByteArray) =
        statusResponse(response, OTAProtocolInquireAndAnalyze.OP_REBOOT)

    /**
     * Rewinds to the device's offset. cancelled is left as it is.
     */
    fun clearUpdateProgress() {
        position = offset
        acknowledged = 0
    }

    // No more blocks are handed out
    fun cancel() {
        cancelled = true
    }

    // Starts over for the other earbud
    fun resetAffiliate() {
        // Unlike clearUpdateProgress, this also clears offset and cancelled, so the next offset
        // reply decides the start.
        offset = 0
        position = 0
        acknowledged = 0
        cancelled = false
    }
}
