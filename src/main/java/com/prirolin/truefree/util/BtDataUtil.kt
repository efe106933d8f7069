/*
 * Frames outgoing commands as byte packets, parses incoming replies, and routes each reply by its
 * command bytes to storage or event posts. With its default arguments and a two-byte command,
 * generatePeatsPacket writes fields in the order and widths that buildPacket reads back: one byte
 * each for sof, version, flags and length, two for vendorId, two for command, then the payload.
 * handleData splits a reply with buildPacket and matches its command hex against each FunctionEnum
 * reply code. It then posts a typed Event from a coroutine launched on coroutineScope. The two
 * battery branches share lastBatteryLeft and lastBatteryRight to smooth one side against the
 * other.
 */
package com.prirolin.truefree.util

import com.blankj.utilcode.util.LogUtils
import com.prirolin.peats.peats.data.model.flow.EventBus
import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.enums.FunctionEnum
import com.prirolin.truefree.data.model.PeatsPacket
import com.prirolin.truefree.event_bus.Event
import com.prirolin.truefree.ktx.formatVersionNumber
import com.prirolin.truefree.ktx.toHex
import java.nio.ByteBuffer
import java.util.Arrays
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Last raw level reported by each side, read by the opposite side's branch in handleData. Both
 * start at 100, so no reading is lowered until the other side has reported: it would need to be at
 * least 105 and below 99.
 */
var lastBatteryLeft = 100
var lastBatteryRight = 100

/**
 * Writes sof, version, flags, a length byte, vendorId, command and payload into a buffer sized to
 * fit them exactly. Example: a two-byte command with no payload and all defaults gives 1+2+2+0+1,
 * plus 1 for version and 1 for flags, which is 8 bytes with length 0.
 */
fun generatePeatsPacket(
    command: ByteArray,
    payload: ByteArray? = null,
    sof: ByteArray = byteArrayOf(0xFF.toByte()),
    vendorId: ByteArray = byteArrayOf(0x00.toByte(), 0x0A.toByte()),
    flags: ByteArray = byteArrayOf(0x00.toByte()),
    version: ByteArray = byteArrayOf(0x04.toByte())
): ByteArray {

    val lenght = payload?.size ?: 0
    // The length field is one byte and keeps only the low eight bits of the payload size.
    val byteArray = byteArrayOf(lenght.toByte())

    // The trailing 1 counts the length byte. An empty version or flags array adds zero either way,
    // so the checks below never change the total.
    var capacity = sof.size + command.size + vendorId.size + lenght + 1
    if (version.isNotEmpty()) {
        capacity += version.size
    }
    if (flags.isNotEmpty()) {
        capacity += flags.size
    }

    Timber.d("capacity=$capacity  -- size: sof=${sof.size},version=${version.size}, flage=${flags.size} + lenght=1 + vendorId=${vendorId.size} + command=${command.size} + payload=$lenght")
    val buffer = ByteBuffer.allocate(capacity)

    buffer.put(sof)
    buffer.put(version)
    buffer.put(flags)
    buffer.put(byteArray)
    buffer.put(vendorId)
    buffer.put(command)
    if (payload != null) {
        buffer.put(payload)
    }
    Timber.v("> raw: sof=${toHex(sof)}")
    Timber.v("> raw: version=${toHex(version)}")
    Timber.v("> raw: flags=${toHex(flags)}")
    Timber.v("> raw: length=${toHex(byteArray)}")
    Timber.v("> raw: vendorId=${toHex(vendorId)}")
    Timber.v("> raw: command=${toHex(command)}")
    Timber.v("> raw: payload=${if (payload != null) toHex(payload) else null}")
    return buffer.array()
}

/**
 * 按固定偏移把byte数组拆分赋值成PeatsPacket
 */
fun buildPacket(byteArray: ByteArray): PeatsPacket {
    // Needs at least eight bytes, because copyOfRange throws IndexOutOfBoundsException on a
    // shorter array. Exactly eight bytes yields an empty payload.
    val p = PeatsPacket()
    p.sof = byteArray.copyOfRange(0, 1)
    p.version = byteArray.copyOfRange(1, 2)
    p.flags = byteArray.copyOfRange(2, 3)
    p.length = byteArray.copyOfRange(3, 4)
    p.vendorId = byteArray.copyOfRange(4, 6)
    p.command = byteArray.copyOfRange(6, 8)
    p.payload = byteArray.copyOfRange(8, byteArray.size)
    return p
}

/**
 * 处理数据
 */
fun handleData(rawData: ByteArray) {
    val tag = "ReceiveDataUtil handleData: raw:${rawData}"

    val v2Packet = buildPacket(rawData)

    val payload = v2Packet.payload
    // Flag and status are read only from a payload of exactly two bytes. Any other size leaves
    // both at 0, so a one-byte status reply reads as off.
    val flagValue = if (payload.size == 2) payload[0].toInt() else 0
    val statusValue = if (payload.size == 2) payload[1] else 0


    when {
        // Battery replies are logged at verbose level and all others at info.
        Arrays.equals(
            v2Packet.command,
            FunctionEnum.BATTERY_LEFT_GET.commandGetResult
        ) || Arrays.equals(
            v2Packet.command,
            FunctionEnum.BATTERY_RIGHT_GET.commandGetResult
        ) -> Timber.v("读取数据：[${toHex(rawData)}]")
        else -> Timber.i("读取数据：[${toHex(rawData)}]")
    }

    // Branches are tried in order. The !! on a branch that is reached throws NullPointerException
    // if that enum entry has no reply code.
    when (val cmd = toHex(v2Packet.command)) {
        // 版本号的获取
        toHex(FunctionEnum.VERSION_GET.commandGetResult!!) -> {
            // 耳机回复格式:"BS519W2D_0_20220214_v0.3.0"
            val utf8 = java.nio.charset.StandardCharsets.UTF_8

            //首字节为0x0时跳过该字节
            var startIndex = 0
            // Reading index 0 throws on an empty payload.
            if (v2Packet.payload[0].toInt() == 0x0) {
                startIndex = 1
            }

            val end = payload.size - 1

            // With a leading zero, the copy fills all payload.size - 1 slots and drops the zero.
            // Otherwise buffer stays unused and the whole payload is decoded.
            val buffer = ByteArray(end)

            if (startIndex == 1) {
                System.arraycopy(payload, startIndex, buffer, 0, payload.size - startIndex)
            }

            val tmpStr = String(if (startIndex == 1) buffer else payload, utf8)
            val strings = tmpStr.split("_").toTypedArray()
            // The last underscore token, such as v0.3.0 in the reply example above, is passed to
            // formatVersionNumber.
            val version = formatVersionNumber(strings[strings.size - 1], false)

            // Dropping the last three tokens (variant, date, version) leaves the model name. The
            // example above gives "BS519W2D".
            strings.dropLast(3).joinToString("_").let {
                //依次保存版本号和耳机发送回来的型号
                coroutineScope.launch {
                    // The stored firmware name is only the first token, which differs from the
                    // posted model when the model contains underscores. The save and the event run
                    // in separate coroutines, so the event does not wait for the save.
                    DataStoreManager.save(
                        "SP_KEY_HEADSET_CURRENT_VERSION",
                        version
                    )
                    DataStoreManager.save(
                        "SP_KEY_HEADSET_FIRMWARE_NAME",
                        strings[0]
                    )
                }
                coroutineScope.launch {
                    EventBus.postEvent(Event.OnVersionInfo(version, it, ""))
                }
            }
        }
        toHex(FunctionEnum.BATTERY_LEFT_GET.commandGetResult!!) -> {
            // A two-byte payload whose first byte is 1 or 2 is dropped without updating state or
            // posting an event.
            if (flagValue == 0x01 || flagValue == 0x02) {
                return
            }
            // Two or more bytes are read as a big-endian 16-bit value from the first two, so 0x00
            // 0x55 gives 85. One byte gives its signed value, and none gives 0.
            var left = if (payload.size >= 2) {
                ((payload[0].toInt() shl 8) or payload[1].toInt()) and 0xFFFF
            } else if (payload.size == 1) {
                payload[0].toInt()
            } else {
                0
            }
            // The raw value is stored before adjustment, so the right branch compares against the
            // unsmoothed reading.
            lastBatteryLeft = left
            // Example: left 80 against a last right of 74 differs by 6, so 77 is posted. A value
            // of 99 or above is never lowered.
            if (left - lastBatteryRight >= 5 && left < 99) { //抹平与右耳机电量差值, 如果差值大于等于5, 优化两边耳机的电量采样误差
                left -= 3
            }
            coroutineScope.launch {
                EventBus.postEvent(Event.OnBatteryLeft(left))
            }
        }
        toHex(FunctionEnum.BATTERY_RIGHT_GET.commandGetResult!!) -> {
            if (flagValue == 0x01 || flagValue == 0x02) {
                return
            }
            var right = if (payload.size >= 2) {
                ((payload[0].toInt() shl 8) or payload[1].toInt()) and 0xFFFF
            } else if (payload.size == 1) {
                payload[0].toInt()   //右耳机电量类型返回值是1个字节
            } else {
                0
            }

            // Mirrors the left branch. The raw value is stored, then lowered by 3 when it leads
            // the last left reading by 5 or more and is below 99.
            lastBatteryRight = right
            if (right - lastBatteryLeft >= 5 && right < 99) { //抹平与左耳机电量差值, 如果差值大于等于5, 优化两边耳机的电量采样误差
                right -= 3
            }

            coroutineScope.launch {
                EventBus.postEvent(Event.OnBatteryRight(right))
            }
        }
        // 切换聆听灯效模式
        toHex(FunctionEnum.LIGHT_EFFECT_SWITCH.commandGetResult!!) -> {
            coroutineScope.launch {
                // Only status 1 means on. Any other value posts false, including the 0 that comes
                // from a payload that is not two bytes long.
                EventBus.postEvent(Event.OnLightType(statusValue.toInt() == 0x01))
            }
        }
        // 入耳检测开启
        toHex(FunctionEnum.IN_EAR_DETECTION.commandGetResult!!) -> {
            coroutineScope.launch {
                EventBus.postEvent(
                    Event.OnInEarDetectionType(
                        statusValue == 0x01.toByte()
                    )
                )
            }
        }
        // 游戏模式通知app当前状态
        toHex(FunctionEnum.GAME_MODE.commandGetResult!!) -> {
            coroutineScope.launch {
                EventBus.postEvent(
                    Event.OnGameModelType(
                        statusValue == 0x01.toByte()
                    )
                )
            }
        }
        // 默认的Anc 模式
        toHex(FunctionEnum.ANC_MODEL_DEFAULT.commandGetResult!!) -> {
            // The status is posted unchanged, unlike the boolean branches.
            coroutineScope.launch {
                EventBus.postEvent(
                    Event.OnAncStatus(
                        statusValue
                    )
                )
            }
        }

        //禁用所有触控按钮
        toHex(FunctionEnum.DISABLE_ALL_TOUCHES.commandGetResult!!) -> {
            coroutineScope.launch {
                EventBus.postEvent(
                    Event.OnDisEnableTouchType(
                        statusValue == 0x01.toByte()
                    )
                )
            }
        }

        //双耳连接模式设置
        toHex(FunctionEnum.DOUBLE_CONNECT.commandGetResult!!) -> {
            coroutineScope.launch {
                EventBus.postEvent(
                    Event.OnDoubleConnectType(
                        statusValue == 0x01.toByte()
                    )
                )
            }
        }
        //查询自定义按键事件
        toHex(FunctionEnum.CUSTOM_KEY.commandGetResult!!) ->
            coroutineScope.launch {
                // The whole payload is forwarded without parsing.
                EventBus.postEvent(
                    Event.OnCustomKey(
                        payload
                    )
                )
            }

        toHex(FunctionEnum.SWITCH_VOICE_PACKAGE.commandGetResult!!) -> {
            coroutineScope.launch {
                EventBus.postEvent(
                    Event.OnVoiceLang(
                        statusValue
                    )
                )
            }
        }
        else -> LogUtils.wTag(tag, "v2Packet 未定义的 COMMAND: $cmd, $v2Packet")
    }
}

fun main() {
    // Runs the version parsing on a sample reply without a device. It prints the formatted form of
    // v0.3.5 and the name BS519W2D.
    val split = "BS519W2D_2_20220714_v0.3.5".split("_").toTypedArray()
    val firmwareVersion = formatVersionNumber(split[split.size - 1], false)
    val firmwareName = split.dropLast(3).joinToString("_")
    println("version= $firmwareVersion")
    println("firmware= $firmwareName")
}
