package org.beldetec.android.wuqibluetooth.upgrade

import android.bluetooth.BluetoothAdapter
import com.prirolin.truefree.MainActivity
import com.prirolin.truefree.TrueFreeApplication
import com.prirolin.truefree.awaitMain
import com.prirolin.truefree.idleMain
import com.prirolin.truefree.data.enums.OtaStatus
import com.prirolin.truefree.now
import com.prirolin.truefree.ui.viewModel.OtaUpgradeViewModel
import java.io.File
import kotlin.random.Random
import org.beldetec.android.wuqibluetooth.communication.spp.BluetoothModeSpp
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.OP_BLOCK
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.OP_DEVICE_INFO
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze.Companion.OP_FILE_INFO_OFFSET
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.earbuds.EarbudsStandIn

@RunWith(RobolectricTestRunner::class)
class OtaUpgradeTest {
    private val mac = "00:11:22:33:44:55"
    /**
     * Seeded, so the same 1500 bytes come out on every run, and the stored images are compared
     * with them byte for byte.
     */
    private val firmware = Random(7).nextBytes(1500)
    private lateinit var file: File
    private lateinit var earbuds: EarbudsStandIn
    private lateinit var viewModel: OtaUpgradeViewModel
    // What the upgrade reported: code to data, and the progress values
    private val reports: MutableList<Pair<Int, Any?>> = java.util.concurrent.CopyOnWriteArrayList()
    /**
     * With CopyOnWriteArrayList, finished() and the asserts can iterate these lists while the
     * listener appends to them.
     */
    private val progress: MutableList<Double> = java.util.concurrent.CopyOnWriteArrayList()

    @Before
    fun setUp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The adapter is enabled before any connection is tried.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Started before connect, so its listener thread reads from the first byte the app writes.
        earbuds = EarbudsStandIn(mac).apply { start() }
        var connected = false
        // Only the first callback is used, and the test blocks until it fires, so every test
        // begins with a live link.
        TrueFreeApplication.appContainer.deviceInfo.connect(mac, { connected = true }, {}, {})
        awaitMain { connected }
        // Goes into the app's filesDir, and start() hands startUpgrade this path.
        file = File(RuntimeEnvironment.getApplication().filesDir, "firmware.bin").apply { writeBytes(firmware) }
        viewModel = TrueFreeApplication.appContainer.create(OtaUpgradeViewModel::class.java)
    }

    @After
    fun tearDown() {
        // The safe call leaves nothing to cancel when no upgrade was started.
        viewModel.upgradeContext?.cancel()
        TrueFreeApplication.appContainer.deviceInfo.disConnect()
        earbuds.stop()
    }

    private fun start(): UpgradeContext {
        // startUpgrade creates upgradeContext and its updateUI, so both are read only after it,
        // and the !! fails the test if either is missing.
        viewModel.startUpgrade(file.path)
        val context = viewModel.upgradeContext!!
        val toViewModel = context.updateUI!!
        // The wrapper records each call and then forwards it, so the view model's state changes
        // just as it would without the wrapper.
        context.updateUI = object : UpdateUIListener {
            override fun updateUI(code: Int, data: Any?) {
                reports.add(code to data)
                toViewModel.updateUI(code, data)
            }

            override fun updateProgress(code: Int, progress: Double) {
                this@OtaUpgradeTest.progress.add(progress)
                toViewModel.updateProgress(code, progress)
            }
        }
        return context
    }

    private fun finished() = reports.any { it.first == UpdateUIListener.CODE_UPGRADE_FINISHED }

    // The commands the earbuds got, a run of the same command counted once
    private fun steps(): List<Byte> = earbuds.received.filter { it[0] == 0xAA.toByte() }.map { it[2] }
        .fold(listOf()) { steps, op -> if (steps.lastOrNull() == op) steps else steps + op }

    /**
     * Counts every block frame, repeats included, where steps() keeps one per run; for example,
     * the single-system upgrade gives 3 here.
     */
    private fun blocks() = earbuds.received.count { it[0] == 0xAA.toByte() && it[2] == OP_BLOCK }

    private fun assertUpgraded() {
        // Waits up to 15 s for CODE_UPGRADE_FINISHED, so the checks below read the final state.
        awaitMain(15_000) { finished() }
        val state = viewModel.state.now()
        assertEquals(OtaStatus.UpgradeSuccess, state.otaStatus)
        assertEquals(100f, state.progress)
        assertEquals(100.0, progress.last(), 0.0)
        // It climbs, from 0 again for a second earbud
        assertTrue(progress.toString(), progress.zipWithNext().all { (a, b) -> b >= a || b == 0.0 })
        assertTrue(earbuds.rebooted)
    }

    @Test
    fun singleSystemEarbudUpgradesBlockByBlock() {
        start()
        assertUpgraded()
        // Each run of block frames shows here as one entry, and blocks() gives their number.
        assertEquals(listOf<Byte>(1, 2, 3, 5, 6, 9), steps())
        assertEquals(3, blocks())
        assertArrayEquals(firmware, earbuds.images[0])
    }

    @Test
    fun dualSystemEarbudsInSyncModeSendFrameListsAndSync() {
        earbuds.mode = 3
        earbuds.twoEarbuds = true
        earbuds.dual = true
        start()
        assertUpgraded()
        assertEquals(listOf<Byte>(1, 2, 3, 4, 5, 6, 7, 9), steps())
        // Four times the single-system count.
        assertEquals(12, blocks())
        assertArrayEquals(firmware, earbuds.images[0])
        assertArrayEquals(firmware, earbuds.images[1])
    }

    @Test
    fun dualSystemEarbudsNotInSyncUpgradeOneAfterTheOther() {
        earbuds.mode = 3
        earbuds.twoEarbuds = true
        start()
        assertUpgraded()
        assertEquals(listOf<Byte>(1, 2, 3, 4, 5, 6, 8, 1, 2, 3, 4, 5, 6, 9), steps())
        // Three blocks for each earbud.
        assertEquals(6, blocks())
        assertArrayEquals(firmware, earbuds.images[0])
        assertArrayEquals(firmware, earbuds.images[1])
    }

    @Test
    fun lowBatteryPausesBeforeTheUpgrade() {
        // With a single earbud, device info reports the left battery, so this is the value the
        // check sees.
        earbuds.leftBattery = 40
        start()
        awaitMain { reports.any { it.first == 100013 } }
        val text = reports.first { it.first == 100013 }.second as String
        assertTrue(text, text.contains("battery is below 50%"))
        awaitMain { viewModel.state.now().otaStatus == OtaStatus.UpgradeFailed }
        // The user's resume does not pass the battery check
        viewModel.upgradeContext!!.resume()
        idleMain(500)
        // Only device-info frames were ever sent, so nothing went past the battery check.
        assertEquals(listOf(OP_DEVICE_INFO), steps())
    }

    @Test
    fun pauseHoldsTheFlowResumeGoesOnAndCancelStopsIt() {
        val context = start()
        awaitMain { progress.any { it > 0 } }
        context.pause()
        // A frame already on its way still arrives
        idleMain(300)
        val sent = earbuds.received.size
        idleMain(1000)
        // No frame was sent during the second spent paused.
        assertEquals(sent, earbuds.received.size)
        context.resume()
        assertUpgraded()

        // Cleared so that finished() cannot match the first run's report; earbuds.received is
        // kept, so the second run's file-info frame brings the count to 2.
        reports.clear()
        val next = start()
        awaitMain { steps().count { it == OP_FILE_INFO_OFFSET } == 2 }
        // Cancelled mid-transfer, then checked with the same 300 ms grace and 1000 ms quiet period
        // as the pause.
        next.cancel()
        idleMain(300)
        val atCancel = earbuds.received.size
        idleMain(1000)
        assertEquals(atCancel, earbuds.received.size)
    }

    @Test
    fun anErrorReplyIsReportedWithItsText() {
        earbuds.failOpcode = OP_BLOCK
        start()
        awaitMain { reports.any { it.first == 200000 } }
        assertEquals("flash write error", reports.first { it.first == 200000 }.second)
        awaitMain { viewModel.state.now().otaStatus == OtaStatus.UpgradeFailed }
    }

    @Test
    fun anUnansweredFrameIsResent() {
        earbuds.framesToIgnore = 1
        start()
        // The resend thread counts a second a tick and resends after ten
        awaitMain(20_000) { finished() }
        // Its own 15 s wait returns at once, since the finish was already seen.
        assertUpgraded()
        val infoFrames = earbuds.received.filter { it[0] == 0xAA.toByte() && it[2] == OP_DEVICE_INFO }
        assertEquals(2, infoFrames.size)
        // The resent frame is byte-identical to the first one, serial number included.
        assertArrayEquals(infoFrames[0], infoFrames[1])
    }

    // The thread the data state waits in for the last replies
    private fun waitThread() =
        Thread.getAllStackTraces().keys.firstOrNull { it.javaClass.name.startsWith(DoubleOsOTAState::class.java.name + "$") }

    @Test
    fun cancelWhileWaitingForTheLastRepliesEndsTheWaitQuietly() {
        val crashes: MutableList<Throwable> = java.util.concurrent.CopyOnWriteArrayList()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // An exception on the waiting thread shows up only through the default handler, so it is
        // swapped for one that collects exceptions.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            // Dual-system earbuds sent block by block, then in sync mode
            earbuds.mode = 3
            // Block-by-block first, then sync mode, both with the mode 3 set above.
            for (dual in listOf(false, true)) {
                earbuds.dual = dual
                val context = start()
                // A frame whose reply is still due keeps the state waiting once every block is out
                OTAProtocolInquireAndAnalyze.sentDataFramesHashMap[0x7F] = byteArrayOf()
                // TIMED_WAITING shows the thread has reached its timed wait for that reply.
                awaitMain { waitThread()?.state == Thread.State.TIMED_WAITING }
                val waiting = waitThread()!!
                context.cancel()
                waiting.join(2000)
                // For both transfer modes, cancelling must end the wait within 2 s.
                assertFalse(waiting.isAlive)
            }
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            // Restored even when the test fails, so later tests keep the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun startingTheResendThreadAgainEndsTheEarlierOne() {
        val context = start()
        val earlier = context.reSendCheckThread!!
        // A second startThread must stop the thread it replaces within 2 s, and the upgrade must
        // still finish.
        context.startThread()
        earlier.join(2000)
        assertFalse(earlier.isAlive)
        assertUpgraded()
        // A context without a file has no file to let go of
        UpgradeContext(HandleUpgradeImpl(BluetoothModeSpp()), "").cancel()
    }
}
