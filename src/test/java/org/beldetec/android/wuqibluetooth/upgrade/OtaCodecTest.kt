/*
 * Tests the OTA frame codec and UpgradeFileMapper on a 300-byte temporary firmware file, with no
 * Bluetooth and no Robolectric. Two companion maps are shared state: sentDataFramesHashMap holds
 * frames awaiting a reply, keyed by keyOf, and sendDataWholeFramesHashMap holds the frames of the
 * block in flight. setUp clears both so no test sees another's frames. sent records a frame in the
 * first map the way sending would. A response parses only when its serial is awaited and its
 * opcode matches, and parsing it removes the awaited frame.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import java.io.File
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.OP_BLOCK
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.OP_DEVICE_INFO
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.OP_REBOOT
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.sendDataWholeFramesHashMap
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.sentDataFramesHashMap
import org.beldetec.android.wuqibluetooth.upgrade.mapper.UpgradeFileMapper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class OtaCodecTest {
    private lateinit var mapper: UpgradeFileMapper
    private val codec get() = mapper.inquireAndAnalyze

    @Before
    fun setUp() {
        sentDataFramesHashMap.clear()
        sendDataWholeFramesHashMap.clear()
        val file = File.createTempFile("firmware", ".bin").apply { deleteOnExit() }
        // 300 bytes fit in one block, so the block test sees a single block split into frames.
        file.writeBytes(ByteArray(300) { it.toByte() })
        mapper = UpgradeFileMapper(file.path)
    }

    // A request as sent: recorded as awaiting its reply
    private fun sent(frame: ByteArray) = frame.also { sentDataFramesHashMap[OTAProtocolInquireAndAnalyze.keyOf(it)] = it }

    private fun reply(sn: Byte, opcode: Byte, vararg payload: Byte) =
        byteArrayOf(0xAA.toByte(), sn, opcode, payload.size.toByte(), 0) + payload + byteArrayOf(0x55)

    @Test
    fun framesOnlyDeblockWithTheirHeaderFooterAndLength() {
        val frame = codec.attachDeviceInformation()
        // A request with no payload is six bytes, with serial 0 and length 0.
        assertArrayEquals(byteArrayOf(0xAA.toByte(), 0, OP_DEVICE_INFO, 0, 0, 0x55), frame)
        val good = reply(3, OP_REBOOT, 0, 65)
        // Unwrapping drops the header, length, zero byte and footer, keeping serial, opcode and
        // payload: here 3, OP_REBOOT, 0, 65.
        assertArrayEquals(byteArrayOf(3, OP_REBOOT, 0, 65), codec.deblockingHeaderAndFooterByWuQi(good))
        // A missing footer, a wrong header, a length of 5 against a 2-byte payload, or a bare
        // header and footer all give an empty array rather than throwing.
        assertEquals(0, codec.deblockingHeaderAndFooterByWuQi(good.copyOf(good.size - 1)).size)
        assertEquals(0, codec.deblockingHeaderAndFooterByWuQi(byteArrayOf(0x55) + good.copyOfRange(1, good.size)).size)
        assertEquals(0, codec.deblockingHeaderAndFooterByWuQi(good.copyOf().also { it[3] = 5 }).size)
        assertEquals(0, codec.deblockingHeaderAndFooterByWuQi(byteArrayOf(0xAA.toByte(), 0x55)).size)
        // The XiaoMi framing reads only its own frames
        assertEquals(0, codec.deblockingHeaderAndFooterByXiaoMi(good).size)
        // The second framing's own wrap and unwrap round trip yields serial 1 in front of the
        // opcode.
        assertArrayEquals(
            byteArrayOf(1, OP_REBOOT),
            codec.deblockingHeaderAndFooterByXiaoMi(codec.packagingHeaderAndFooterByXiaoMi(byteArrayOf(OP_REBOOT)))
        )
    }

    @Test
    fun repliesParseOnlyWhenAwaitedAndOfTheirCommand() {
        val frame = sent(codec.attachSetDeviceReboot())
        // Every frame carries its serial at index 1.
        val sn = frame[1]
        // Broken frame, then another command's reply
        assertNull(mapper.tranDeviceSetDeviceRebootResponse(byteArrayOf()))
        // The wrong-opcode reply is rejected but leaves the frame awaited, so the matching reply
        // below still parses.
        assertNull(mapper.tranDeviceSetDeviceRebootResponse(byteArrayOf(sn, OP_BLOCK, 0)))
        // That reply answered the frame, so the next one for it is no longer awaited
        assertEquals(listOf(200, sn), mapper.tranDeviceSetDeviceRebootResponse(byteArrayOf(sn, OP_REBOOT, 0))!!.toList())

        val again = sent(codec.attachSetDeviceReboot())[1]
        // An error status gives 300, the status and the text. The reply still removes the awaited
        // frame, leaving the map empty.
        assertEquals(listOf(300, 1, "busy"), mapper.tranDeviceSetDeviceRebootResponse(byteArrayOf(again, OP_REBOOT, 1) + "busy".toByteArray())!!.toList())
        assertTrue(sentDataFramesHashMap.isEmpty())
    }

    @Test
    fun deviceInformationNeedsStatusZeroAndMarksMissingBatteries() {
        val ok = sent(codec.attachDeviceInformation())[1]
        // After status 0 come two version pairs, shown as "3" and "5". The two battery bytes give
        // 60 and null, since -1 means no battery. The last three bytes read as false, true, false.
        val result = mapper.tranDeviceInformationResponse(byteArrayOf(ok, OP_DEVICE_INFO, 0, 3, 0, 5, 0, 60, -1, 0, 1, 0))!!
        assertEquals(300, result[0])
        assertArrayEquals(arrayOf("3", "5"), result[1] as Array<*>)
        assertArrayEquals(arrayOf(60, null), result[2] as Array<*>)
        assertEquals(listOf(false, true, false), result.drop(3))
        val failed = sent(codec.attachDeviceInformation())[1]
        // The same payload with status 1 yields null.
        assertNull(mapper.tranDeviceInformationResponse(byteArrayOf(failed, OP_DEVICE_INFO, 1, 3, 0, 5, 0, 60, -1, 0, 1, 0)))
    }

    @Test
    fun blocksSplitIntoFramesWithTheLastMarkedAndEndEmpty() {
        mapper.clearUpdateProgress()
        val frames = mapper.attachFirstSendFirmwareUpdateBlockSync(true)
        // 300 bytes fit one block: frames of 128, 128 and 44 bytes, only the last answered
        assertEquals(listOf(128, 128, 44), frames.map { it.size - 6 - 5 })
        // Byte 9 is 1 only on the last frame, the one that gets answered.
        assertEquals(listOf<Byte>(0, 0, 1), frames.map { it[9] })
        // Bytes 5 and 6 hold each frame's offset, low byte first: 0, 128 and 256.
        assertEquals(listOf(0, 128, 256), frames.map { (it[5].toInt() and 0xFF) or ((it[6].toInt() and 0xFF) shl 8) })
        assertEquals(frames.map { it[1] }.toSet(), sendDataWholeFramesHashMap.keys)
        frames.forEach { sent(it) }
        // Progress stays at 0 until the block's reply arrives.
        assertEquals(0.0, mapper.handleUpdateProgress(), 0.0)

        // The reply to the last frame answers the whole list
        assertEquals(listOf(300, 0), mapper.tranSendFirmwareUpdateBlockResponse(byteArrayOf(frames.last()[1], OP_BLOCK, 0))!!.toList())
        assertTrue(sentDataFramesHashMap.isEmpty() && sendDataWholeFramesHashMap.isEmpty())
        assertEquals(100.0, mapper.handleUpdateProgress(), 0.0)
        assertTrue(mapper.attachSendFirmwareUpdateBlockSync(true).first.isEmpty())
        assertNull(mapper.attachSendFirmwareUpdateBlock().first)

        // A device error carries its text; after cancel no block is handed out
        mapper.resetAffiliate()
        val block = sent(mapper.attachFirstSendFirmwareUpdateBlock())
        // Status 2 gives 300 and the device's text, with no status code in the list, unlike the
        // reboot error.
        assertEquals(listOf(300, "crc"), mapper.tranSendFirmwareUpdateBlockResponse(byteArrayOf(block[1], OP_BLOCK, 2) + "crc".toByteArray())!!.toList())
        mapper.resetAffiliate()
        mapper.cancel()
        // resetAffiliate, then cancel: after that no block is handed out.
        assertNull(mapper.attachSendFirmwareUpdateBlock().first)
    }
}
