/*
 * Stand-in for the earbuds, a device that is not rebuilt here. It sits on the far end of the
 * RFCOMM socket that Robolectric's shadows give the app, answers every request packet the way the
 * earbuds do, with values of its own that the tests may set, and takes a firmware upgrade over the
 * OTA frames. It runs with the tests only.
 */
package stubs.earbuds

import android.Manifest
import android.bluetooth.BluetoothAdapter
import com.prirolin.truefree.data.enums.FunctionEnum
import com.prirolin.truefree.util.generatePeatsPacket
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import java.util.zip.CRC32
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion as Ota
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class EarbudsStandIn(private val mac: String) {

    @Volatile var leftBattery = 90
    @Volatile var rightBattery = 80
    var version = "BS519W2D_2_20220714_v0.3.5"
    // The values the app set, by function
    val settings = mutableMapOf<FunctionEnum, ByteArray>()
    // Every packet and frame the app sent, in order
    val received: MutableList<ByteArray> = java.util.Collections.synchronizedList(mutableListOf())

    // Upgrade: 0 single system, 3 dual system; two earbuds; the device syncs the second itself
    @Volatile var mode = 0
    @Volatile var twoEarbuds = false
    @Volatile var dual = false
    @Volatile var leftActive = true
    // The firmware each earbud holds: left, right
    val images = arrayOfNulls<ByteArray>(2)
    @Volatile var rebooted = false
    // OTA frames taken but left unanswered
    @Volatile var framesToIgnore = 0
    // An OTA command answered with status 1 and failText
    @Volatile var failOpcode: Byte? = null
    var failText = "flash write error"

    private var expectedCrc = 0
    private lateinit var feeder: OutputStream
    private var thread: Thread? = null
    @Volatile private var running = false

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
            .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        feeder = shadowOf(socket).inputStreamFeeder
        val sink = shadowOf(socket).outputStreamSink
        running = true
        thread = Thread { listen(sink) }.apply { start() }
    }

    fun stop() {
        running = false
        thread?.interrupt()
    }

    private fun listen(sink: InputStream) {
        val buffer = ByteArray(2048)
        var pending = byteArrayOf()
        while (running) {
            val count = try {
                sink.read(buffer)
            } catch (e: IOException) {
                // The app's last writing thread ended; wait for the next write
                if (!running) return
                Thread.sleep(10)
                continue
            }
            if (count < 0) return
            pending += buffer.copyOf(count)
            pending = consume(pending)
        }
    }

    // Takes every whole packet or frame at the head of data, returns the rest
    private fun consume(data: ByteArray): ByteArray {
        var rest = data
        while (rest.isNotEmpty()) {
            val size = when (rest[0]) {
                0xFF.toByte() -> if (rest.size < 8) return rest else 8 + (rest[3].toInt() and 0xFF)
                0xAA.toByte() -> if (rest.size < 5) return rest else 6 + (rest[3].toInt() and 0xFF) + ((rest[4].toInt() and 0xFF) shl 8)
                else -> 1
            }
            if (rest.size < size) return rest
            val packet = rest.copyOf(size)
            rest = rest.copyOfRange(size, rest.size)
            received.add(packet)
            when (packet[0]) {
                0xFF.toByte() -> command(packet.copyOfRange(6, 8), packet.copyOfRange(8, packet.size))
                0xAA.toByte() -> ota(packet[1], packet[2], packet.copyOfRange(5, packet.size - 1))
            }
        }
        return rest
    }

    private fun reply(bytes: ByteArray) {
        try {
            feeder.write(bytes)
            feeder.flush()
        } catch (e: IOException) {
            // The app's reader is gone: nobody listens any more
        }
    }

    private fun command(command: ByteArray, payload: ByteArray) {
        val function = FunctionEnum.values().firstOrNull { it.command.contentEquals(command) } ?: return
        if (payload.isNotEmpty()) settings[function] = payload
        val result = function.commandGetResult ?: return
        val value = when (function) {
            FunctionEnum.BATTERY_LEFT_GET -> byteArrayOf(0, leftBattery.toByte())
            FunctionEnum.BATTERY_RIGHT_GET -> byteArrayOf(rightBattery.toByte())
            FunctionEnum.VERSION_GET -> byteArrayOf(0) + version.toByteArray()
            FunctionEnum.CUSTOM_KEY -> settings[function] ?: byteArrayOf()
            else -> byteArrayOf(0, settings[function]?.firstOrNull() ?: 0)
        }
        reply(generatePeatsPacket(result, value))
    }

    private fun otaReply(sn: Byte, opcode: Byte, status: Int, payload: ByteArray = byteArrayOf()) {
        val body = byteArrayOf(status.toByte()) + payload
        reply(byteArrayOf(0xAA.toByte(), sn, opcode, body.size.toByte(), (body.size shr 8).toByte()) + body + byteArrayOf(0x55))
    }

    private fun int32(p: ByteArray, at: Int) = (0..3).sumOf { (p[at + it].toInt() and 0xFF) shl (8 * it) }

    private fun ota(sn: Byte, opcode: Byte, p: ByteArray) {
        if (framesToIgnore > 0) {
            framesToIgnore--
            return
        }
        if (opcode == failOpcode) return otaReply(sn, opcode, 1, failText.toByteArray())
        val side = if (leftActive) 0 else 1
        when (opcode) {
            Ota.OP_DEVICE_INFO -> {
                val first = if (twoEarbuds) leftBattery else if (leftActive) leftBattery else rightBattery
                val second = if (twoEarbuds) rightBattery else 0xFF
                otaReply(
                    sn, opcode, 0, byteArrayOf(3, 0, 5, 0, first.toByte(), second.toByte(), flag(twoEarbuds), flag(leftActive), flag(dual))
                )
            }
            Ota.OP_FILE_INFO_OFFSET -> {
                images[side] = ByteArray(int32(p, 0))
                otaReply(sn, opcode, 0, byteArrayOf(0, 0, 0, 0))
            }
            Ota.OP_CAN_UPDATE -> {
                expectedCrc = int32(p, 0)
                otaReply(sn, opcode, mode, (if (mode == 0 || mode == 3) "" else "not ready").toByteArray())
            }
            Ota.OP_BLOCK -> {
                val data = p.copyOfRange(5, p.size)
                data.copyInto(images[side]!!, int32(p, 0))
                if (p[4].toInt() == 1) otaReply(sn, opcode, 0)
            }
            Ota.OP_REFRESH_FIRMWARE_STATUS -> {
                val crc = CRC32().apply { update(images[side]!!) }.value.toInt()
                if (crc == expectedCrc) otaReply(sn, opcode, 0) else otaReply(sn, opcode, 1, "image check failed".toByteArray())
            }
            Ota.OP_SYNC_FIRMWARE_STATUS -> {
                images[1 - side] = images[side]!!.copyOf()
                otaReply(sn, opcode, 0)
            }
            Ota.OP_CHANGE_DEVICE -> {
                leftActive = !leftActive
                otaReply(sn, opcode, 0)
            }
            Ota.OP_REBOOT -> {
                rebooted = true
                otaReply(sn, opcode, 0)
            }
            else -> otaReply(sn, opcode, 0)
        }
    }

    private fun flag(on: Boolean): Byte = if (on) 1 else 0
}
