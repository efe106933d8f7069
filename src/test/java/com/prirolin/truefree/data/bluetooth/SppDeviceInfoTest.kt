/*
 * Tests the app's device-info object over an SPP link to the earbuds object started in setUp,
 * which keeps every frame it receives and the settings written to it. Each test connects, makes
 * get or set calls, then checks two things: the frames the earbuds received and the events the
 * recorder caught from the bus. setUp enables the shadow adapter before starting the earbuds and
 * the recorder. tearDown closes the recorder, disconnects and stops the earbuds, so no link or
 * listener carries into the next test. Callbacks and events arrive asynchronously, so every check
 * waits on a condition with awaitMain.
 */
package com.prirolin.truefree.data.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.prirolin.truefree.EventRecorder
import com.prirolin.truefree.TrueFreeApplication
import com.prirolin.truefree.awaitMain
import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.bluetooth.service.IDeviceInfo
import com.prirolin.truefree.data.enums.FunctionEnum
import com.prirolin.truefree.data.model.flow.ConnectStateModel
import com.prirolin.truefree.event_bus.Event
import com.prirolin.truefree.util.generatePeatsPacket
import com.prirolin.truefree.util.lastBatteryLeft
import com.prirolin.truefree.util.lastBatteryRight
import com.prirolin.wuqispp.BluetoothSpp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.earbuds.EarbudsStandIn

@RunWith(RobolectricTestRunner::class)
class SppDeviceInfoTest {
    private val mac = "00:11:22:33:44:55"
    private lateinit var earbuds: EarbudsStandIn
    private lateinit var recorder: EventRecorder
    /**
     * A getter, not a stored field, so each use reads whatever device info the app container holds
     * at that moment.
     */
    private val device: IDeviceInfo get() = TrueFreeApplication.appContainer.deviceInfo

    @Before
    fun setUp() {
        // Must come first: with the adapter off, connect reports failure instead of connecting, as
        // aConnectionWithBluetoothOffFails shows.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        earbuds = EarbudsStandIn(mac).apply { start() }
        recorder = EventRecorder()
    }

    @After
    fun tearDown() {
        recorder.close()
        device.disConnect()
        earbuds.stop()
    }

    private fun connect() {
        var connected = false
        // The three lambdas are the connected, disconnected and failed callbacks, in that order.
        // Only the first sets the flag, and the helper blocks until it runs.
        device.connect(mac, { connected = true }, {}, {})
        awaitMain { connected }
    }

    /**
     * Rebuilds the exact packet for the function's command and optional payload, then compares it
     * byte for byte with every received frame. A null payload matches a get, which carries no
     * data.
     */
    private fun sent(function: FunctionEnum, payload: ByteArray? = null) =
        earbuds.received.any { it.contentEquals(generatePeatsPacket(function.command, payload)) }

    @Test
    fun connectsByMacAndDisconnects() {
        var disconnected = false
        var failed = false
        device.connect(mac, {}, { disconnected = true }, { failed = true })
        // The connected callback is empty here, so the shared ConnectStateModel flag is what shows
        // the link is up.
        awaitMain { ConnectStateModel.state.value.appConnected }

        // Reports about another device are not this link's
        val callBack = BluetoothSpp::class.java.getDeclaredField("connectCallBack")
            .apply { isAccessible = true }.get(BluetoothSpp.getInstance()) as BluetoothSpp.ConnectCallBack
        // The library's own callback is pulled from the BluetoothSpp singleton by reflection, so
        // reports can be injected as if they came from the stack. The injected reports name a
        // second device address.
        val other: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB")
        callBack.onNotConnected(other)
        callBack.onConnectFail(other)
        assertFalse(disconnected || failed)

        // Disconnecting our own link must fire only the disconnected callback and clear
        // appConnected.
        device.disConnect()
        awaitMain { disconnected }
        assertFalse(ConnectStateModel.state.value.appConnected)
        assertFalse(failed)
    }

    @Test
    fun aConnectionWithBluetoothOffFails() {
        // This switches off the adapter that setUp enabled, so the connect must end in the failure
        // callback and never in connected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        var failed = false
        var connected = false
        device.connect(mac, { connected = true }, {}, { failed = true })
        awaitMain { failed }
        assertFalse(connected)
    }

    @Test
    fun eachGetSendsItsCommandAndItsReplyComesOutAsItsEvent() {
        connect()
        // The smoothing in the reply handler leaves a reading below the other side as it is. With
        // both sides preset to 100, the earbuds' 90 and 80 come through unchanged.
        lastBatteryLeft = 100
        lastBatteryRight = 100
        // The get calls are suspend functions that only send. Their replies come back later as bus
        // events.
        runBlocking {
            device.getDeviceLeftBattery()
            device.getDeviceRightBattery()
            device.getDeviceFirmwareVersion()
            device.getDeviceLightStatus()
            device.getDeviceInEarDetection()
            device.getDeviceGameMode()
            device.getDeviceANCMode()
            device.getDeviceDisableAllTouches()
            device.getDoubleModel()
            device.getCustomKey()
            device.getVoiceLang()
            device.getKeyEventStatus()
        }
        val expected = listOf(
            Event.OnBatteryLeft(90),
            Event.OnBatteryRight(80),
            Event.OnVersionInfo("0.3.5", "BS519W2D", ""),
            Event.OnLightType(false),
            Event.OnInEarDetectionType(false),
            Event.OnGameModelType(false),
            Event.OnAncStatus(0),
            Event.OnDisEnableTouchType(false),
            Event.OnDoubleConnectType(false),
            Event.OnVoiceLang(0),
        )
        // OnCustomKey carries a byte array, so it is matched by type only, not by equality.
        awaitMain { recorder.events.containsAll(expected) && recorder.events.any { it is Event.OnCustomKey } }
        // This relies on the first twelve FunctionEnum entries being the twelve commands read
        // above. Each must have gone out with no payload.
        FunctionEnum.values().take(12).forEach { assertTrue(it.name, sent(it)) }
        // The version reply also stores the firmware name and version in DataStore. That write is
        // asynchronous, so it is awaited.
        awaitMain { DataStoreManager.retrieve("SP_KEY_HEADSET_FIRMWARE_NAME", "") == "BS519W2D" }
        assertEquals("0.3.5", DataStoreManager.retrieve("SP_KEY_HEADSET_CURRENT_VERSION", ""))
    }

    @Test
    fun eachSetSendsItsBytesAndTheMatchingGetReadsThemBack() {
        connect()
        val on = byteArrayOf(1)
        runBlocking {
            device.setDeviceGameMode(on)
            device.setDoubleModel(on)
            device.setDeviceInEarDetection(on)
            device.setLightStatus(on)
            device.setDeviceDisableAllTouches(on)
            device.setDeviceANCMode(byteArrayOf(2))
            device.setVoiceLang(3)
            device.setCustomKey(byteArrayOf(4, 5, 6))
            device.setKeyEventStatus(on)
            device.applyEqV1(byteArrayOf(7))
            device.applyEqV2(byteArrayOf(8))
            device.sendFunctionEvent(FunctionEnum.RESET_DEVICE.command)
            device.resetCustomKey()
        }
        // Thirteen calls should give exactly thirteen frames. Waiting for all of them means the
        // reads below see every stored setting.
        awaitMain { earbuds.received.size == 13 }
        // Clears the events raised so far, so containsAll can only be met by replies to the reads
        // that follow.
        recorder.events.clear()
        runBlocking {
            device.getDeviceGameMode()
            device.getDoubleModel()
            device.getDeviceInEarDetection()
            device.getDeviceLightStatus()
            device.getDeviceDisableAllTouches()
            device.getDeviceANCMode()
            device.getVoiceLang()
            device.getCustomKey()
        }
        // Each flag set to byte 1 reads back as true. ANC 2 and voice language 3 come back as
        // written.
        val readBack = listOf(
            Event.OnGameModelType(true),
            Event.OnDoubleConnectType(true),
            Event.OnInEarDetectionType(true),
            Event.OnLightType(true),
            Event.OnDisEnableTouchType(true),
            Event.OnAncStatus(2),
            Event.OnVoiceLang(3),
        )
        awaitMain { recorder.events.containsAll(readBack) && recorder.events.any { it is Event.OnCustomKey } }
        assertArrayEquals(byteArrayOf(4, 5, 6), recorder.events.filterIsInstance<Event.OnCustomKey>().last().keys)
        // No get is made for key events or either EQ version, so their bytes are read from the
        // earbuds' settings map instead.
        assertArrayEquals(on, earbuds.settings[FunctionEnum.KEY_EVENT])
        assertArrayEquals(byteArrayOf(7), earbuds.settings[FunctionEnum.EQ_V1])
        assertArrayEquals(byteArrayOf(8), earbuds.settings[FunctionEnum.EQ_V2])
        // The two resets return nothing to read back, so the only check is that their frames
        // arrived.
        assertTrue(sent(FunctionEnum.RESET_DEVICE))
        assertTrue(sent(FunctionEnum.RESET_CUSTOM_KEY))
    }

    @Test
    fun anUnknownReplyIsLoggedAndNothingPosted() {
        // Fed straight into onAcceptData with no connection, using a command the handler does not
        // recognise, as the log asserted below shows.
        device.onAcceptData(generatePeatsPacket(byteArrayOf(0x7E, 0x7E), byteArrayOf(0, 1)))
        // A known reply after it shows the bus is live and the unknown one posted nothing
        device.onAcceptData(generatePeatsPacket(FunctionEnum.GAME_MODE.commandGetResult!!, byteArrayOf(0, 1)))
        awaitMain { recorder.events.isNotEmpty() }
        // Exactly one event is posted: the game-mode reply with payload 0, 1 reads as on.
        assertEquals(listOf(Event.OnGameModelType(true)), recorder.events)
        // The log text is matched exactly as written, including the command in hex.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("未定义的 COMMAND: 7E7E") })
    }
}
