/*
 * Tests packet building and parsing, and handleData, which turns a reply packet into an Event on
 * the bus. reply wraps a payload with the function's result command and passes it to handleData.
 * nextEvent waits for an event, then removes the oldest, so each assertion takes exactly one event
 * in order. lastBatteryLeft and lastBatteryRight are shared top-level values that the battery
 * handling both reads and writes. Tests therefore set them before the reply they affect.
 */
package com.prirolin.truefree.util

import com.prirolin.truefree.EventRecorder
import com.prirolin.truefree.awaitMain
import com.prirolin.truefree.data.enums.FunctionEnum
import com.prirolin.truefree.data.model.PeatsPacket
import com.prirolin.truefree.event_bus.Event
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BtDataUtilTest {
    private lateinit var recorder: EventRecorder

    @Before
    fun setUp() {
        recorder = EventRecorder()
    }

    @After
    fun tearDown() = recorder.close()

    private fun reply(function: FunctionEnum, vararg payload: Byte) =
        handleData(generatePeatsPacket(function.commandGetResult!!, payload))

    private fun nextEvent(): Event {
        awaitMain { recorder.events.isNotEmpty() }
        return recorder.events.removeAt(0)
    }

    @Test
    fun packetLayoutIsSofVersionFlagsLengthVendorCommandPayload() {
        val packet = generatePeatsPacket(byteArrayOf(0x20, 0x06), byteArrayOf(0x01))
        // Byte by byte: start 0xFF, version 0x04, flags 0x00, payload length 0x01, two vendor
        // bytes, the two command bytes, then the payload. buildPacket splits it back into the same
        // seven fields.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0x04, 0x00, 0x01, 0x00, 0x0A, 0x20, 0x06, 0x01), packet)
        assertEquals(
            PeatsPacket(
                byteArrayOf(0xFF.toByte()), byteArrayOf(0x04), byteArrayOf(0), byteArrayOf(1),
                byteArrayOf(0x00, 0x0A), byteArrayOf(0x20, 0x06), byteArrayOf(0x01)
            ),
            buildPacket(packet)
        )
        // No payload: length 0 and nothing after the command
        val bare = generatePeatsPacket(byteArrayOf(0x20, 0x01))
        // Eight bytes, six of header and two of command, with the length byte at index 3 set to 0.
        assertEquals(8, bare.size)
        assertEquals(0, bare[3].toInt())
        assertEquals(0, buildPacket(bare).payload.size)
    }

    @Test
    fun versionIsReadWithAndWithoutTheLeadingZero() {
        val text = "BS519W2D_0_20220214_v0.3.0".toByteArray()
        reply(FunctionEnum.VERSION_GET, *text)
        assertEquals(Event.OnVersionInfo("0.3.0", "BS519W2D", ""), nextEvent())
        // A leading zero byte before the text is skipped and gives the same event.
        reply(FunctionEnum.VERSION_GET, 0, *text)
        assertEquals(Event.OnVersionInfo("0.3.0", "BS519W2D", ""), nextEvent())
    }

    @Test
    fun batteryIsSmoothedAgainstTheOtherSide() {
        lastBatteryRight = 80
        reply(FunctionEnum.BATTERY_LEFT_GET, 0, 90)
        // Left reads 90 against a right of 80, 10 above it, and comes out as 87. The left reply's
        // first byte is a flag, and 0 means a reading follows.
        assertEquals(Event.OnBatteryLeft(87), nextEvent())
        // The raw reading is kept for the other side
        assertEquals(90, lastBatteryLeft)

        lastBatteryLeft = 84
        reply(FunctionEnum.BATTERY_RIGHT_GET, 90)
        // Right 90 against a left of 84 also gives 87. The right reply carries only the level
        // byte.
        assertEquals(Event.OnBatteryRight(87), nextEvent())

        // 99 and up, or less than 5 above the other side, stay as read
        reply(FunctionEnum.BATTERY_LEFT_GET, 0, 99)
        // By now the right side holds its raw 90, yet 99 is kept as read. Then 92 against 88, only
        // 4 above, is also kept.
        assertEquals(Event.OnBatteryLeft(99), nextEvent())
        lastBatteryLeft = 88
        reply(FunctionEnum.BATTERY_RIGHT_GET, 92)
        assertEquals(Event.OnBatteryRight(92), nextEvent())
    }

    @Test
    fun batteryFlagsPostNothing() {
        reply(FunctionEnum.BATTERY_LEFT_GET, 0x01, 50)
        reply(FunctionEnum.BATTERY_RIGHT_GET, 0x02, 50)
        reply(FunctionEnum.BATTERY_LEFT_GET, 0, 70)
        assertEquals(Event.OnBatteryLeft(70), nextEvent())
        // The pause gives any event from the two flagged replies time to arrive before the list is
        // checked as empty.
        Thread.sleep(100)
        assertEquals(emptyList<Event>(), recorder.events)
    }
}
