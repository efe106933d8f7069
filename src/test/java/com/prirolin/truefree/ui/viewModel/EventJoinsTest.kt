/*
 * Checks that events posted on the shared EventBus reach the state of view models made by the app
 * container. Each test creates a view model, posts from an IO coroutine the way the earbuds'
 * replies are posted, and waits on the main thread until the state shows the value.
 */
package com.prirolin.truefree.ui.viewModel

import com.prirolin.peats.peats.data.model.flow.EventBus
import com.prirolin.truefree.TrueFreeApplication
import com.prirolin.truefree.awaitMain
import com.prirolin.truefree.event_bus.Event
import com.prirolin.truefree.now
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventJoinsTest {
    private val container get() = TrueFreeApplication.appContainer

    // Posted the way the earbuds' replies are, off the main thread
    private fun post(event: Event) {
        // Each post gets its own unjoined scope. Posts stay in order only because every test waits
        // for one result before making the next post.
        CoroutineScope(Dispatchers.IO).launch { EventBus.postEvent(event) }
    }

    @Test
    fun batteryAndNoiseControlReachTheHomeScreen() {
        val home = container.create(HomeViewModel::class.java)
        post(Event.OnBatteryLeft(64))
        // The left level of 64 reaches the screen unchanged, shown as "64%".
        awaitMain { home.state.now().lBatteryPercent == "64%" }
        post(Event.OnBatteryRight(57))
        awaitMain { home.state.now().rBatteryPercent == "57%" }
        post(Event.OnAncStatus(3))
        awaitMain { home.state.now().currAncIndex == 3 }
    }

    @Test
    fun voiceLanguageReachesTheDeviceSettings() {
        val settings = container.create(DeviceSettingViewModel::class.java)
        post(Event.OnVoiceLang(2))
        awaitMain { settings.state.now().voiceLang == 2 }
    }

    @Test
    fun firmwareVersionReachesTheUpgradeScreen() {
        val ota = container.create(OtaUpgradeViewModel::class.java)
        post(Event.OnVersionInfo("0.3.5", "BS519W2D", ""))
        // Only the version field of the three in the event is checked.
        awaitMain { ota.state.now().currentVersion == "0.3.5" }
    }
}
