/*
 * Tests the application's container. Its create builds every view model whose class name the Hilt
 * key modules give, and each screen's view model starts at its state's initial() value. Sending
 * one event per screen changes only the fields expected, and the main Retrofit and the
 * repositories' APIs are wired. An activity is built before each test because the about screen
 * reads the app name from the activity on top. Changes driven by events are awaited by running the
 * main looper until the state matches.
 */
package com.prirolin.truefree.common.di

import androidx.lifecycle.ViewModel
import com.prirolin.truefree.MainActivity
import com.prirolin.truefree.R
import com.prirolin.truefree.TrueFreeApplication
import com.prirolin.truefree.awaitMain
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.UiEvent
import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.data.EqCurve
import com.prirolin.truefree.data.enums.DeviceIdTypeEnum
import com.prirolin.truefree.now
import com.prirolin.truefree.ui.stateEvent.*
import com.prirolin.truefree.ui.viewModel.*
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppContainerTest {
    /**
     * Read on each use, so each test gets whatever container the application holds at that moment.
     */
    private val container get() = TrueFreeApplication.appContainer

    @Before
    fun setUp() {
        // The about screen reads the app name from the screen on top
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * container.create picks the view model by class; the first test checks that a class with no
     * binding throws IllegalArgumentException.
     */
    private fun <V : ViewModel> create(type: Class<V>): V = container.create(type)

    @Test
    fun createsEveryViewModelBoundByAHiltKey() {
        // Each KeyModule.provide() gives a view model's fully qualified class name.
        val keys = listOf(
            AboutViewModel_HiltModules.KeyModule.provide(), AdaptiveEqTestViewModel_HiltModules.KeyModule.provide(),
            ConcertHallViewModel_HiltModules.KeyModule.provide(), ConnectViewModel_HiltModules.KeyModule.provide(),
            CustomTouchViewModel_HiltModules.KeyModule.provide(), CustomizeEqEditViewModel_HiltModules.KeyModule.provide(),
            DeviceSettingViewModel_HiltModules.KeyModule.provide(), EditUserInfoViewModel_HiltModules.KeyModule.provide(),
            EqViewModel_HiltModules.KeyModule.provide(), FeatureSelectionViewModel_HiltModules.KeyModule.provide(),
            HelpFeedbackViewModel_HiltModules.KeyModule.provide(), HomeViewModel_HiltModules.KeyModule.provide(),
            LanguageViewModel_HiltModules.KeyModule.provide(), LoginViewModel_HiltModules.KeyModule.provide(),
            OtaUpgradeViewModel_HiltModules.KeyModule.provide(), PersonalCenterViewModel_HiltModules.KeyModule.provide(),
            PrivacyContentViewModel_HiltModules.KeyModule.provide(), PrivacyViewModel_HiltModules.KeyModule.provide(),
            RegisterViewModel_HiltModules.KeyModule.provide(), ResetPasswordViewModel_HiltModules.KeyModule.provide(),
            TutorialVideoPlayerViewModel_HiltModules.KeyModule.provide(),
        )
        // Twenty-one distinct names means no key module was listed twice.
        assertEquals(21, keys.toSet().size)
        keys.forEach {
            // Loads the class by name; asSubclass throws if it is not a ViewModel.
            val type = Class.forName(it).asSubclass(ViewModel::class.java)
            assertEquals(type, create(type).javaClass)
        }
        assertThrows(IllegalArgumentException::class.java) { create(ViewModel::class.java) }
    }

    @Test
    fun screenViewModelsStartAtTheirInitialState() {
        // AboutViewModel is checked apart below, because its state is compared directly and not
        // read with now().
        val initial = mapOf(
            AdaptiveEqTestViewModel::class.java to AdaptiveEqTestScreenState.initial(),
            ConcertHallViewModel::class.java to ConcertHallState.initial(),
            ConnectViewModel::class.java to ConnectScreenState.initial(),
            CustomizeEqEditViewModel::class.java to CustomizeEqEditScreenState.initial(),
            DeviceSettingViewModel::class.java to DeviceSettingState.initial(),
            EditUserInfoViewModel::class.java to EditUserInfoState.initial(),
            EqViewModel::class.java to EqScreenState.initial(),
            HelpFeedbackViewModel::class.java to HelpFeedbackScreenState.initial(),
            HomeViewModel::class.java to HomeScreenState.initial(),
            LoginViewModel::class.java to LoginScreenState.initial(),
            OtaUpgradeViewModel::class.java to OtaUpgradeScreenState.initial(),
            PersonalCenterViewModel::class.java to PersonalCenterState.initial(),
            PrivacyContentViewModel::class.java to PrivacyContentScreenState.initial(),
            PrivacyViewModel::class.java to PrivacyScreenState.initial(),
            RegisterViewModel::class.java to RegisterScreenState.initial(),
            ResetPasswordViewModel::class.java to ResetPasswordScreenState.initial(),
            TutorialVideoPlayerViewModel::class.java to TutorialVideoScreenUiState.initial(),
        )
        // The simple name labels which view model failed.
        initial.forEach { (type, state) -> assertEquals(type.simpleName, state, (create(type) as BaseViewModel<*, *>).state.now()) }
        assertEquals(AboutScreenState.initial(), create(AboutViewModel::class.java).state)
    }

    @Test
    fun registerEmailChangeChangesEmailAndItsLabelOnly() {
        val viewModel = create(RegisterViewModel::class.java)
        viewModel.sendEvent(RegisterScreenEvent.OnEmailChange("ann@mail.example", R.string.string_tips_input_email))
        // The event is handled later, so the test waits until the email is set. It then compares
        // the whole state, so any other field that changed would fail it.
        awaitMain { viewModel.state.now().email.isNotEmpty() }
        assertEquals(
            RegisterScreenState.initial().copy(email = "ann@mail.example", emailLabel = R.string.string_tips_input_email),
            viewModel.state.now()
        )
    }

    /**
     * The expected state is worked out from the state before the event. awaitMain then runs the
     * main looper until the state equals it, or fails after its ten-second default.
     */
    private fun <S : UiState, E : UiEvent> reduces(viewModel: BaseViewModel<S, E>, event: E, change: (S) -> S) {
        val expected = change(viewModel.state.now())
        viewModel.sendEvent(event)
        awaitMain { viewModel.state.now() == expected }
    }

    // One event of each screen, and the part of the state it replaces
    @Test
    fun eachScreenReducesItsEventsIntoItsState() {
        val curve = EqCurve.initial("Rock")
        reduces(create(AdaptiveEqTestViewModel::class.java), AdaptiveEqTestScreenEvent.UpdateAudioInfo(1000f, -3f)) { it.copy(frequency = 1000f, volume = -3f) }
        reduces(create(ConcertHallViewModel::class.java), ConcertHallEvent.UpdateList(emptyList())) { it.copy(musicList = emptyList()) }
        reduces(create(ConnectViewModel::class.java), ConnectScreenEvent.ConnectChange(ConnPageStatus.CONNECTED, "ok", "Buds")) { it.copy(connPageStatus = ConnPageStatus.CONNECTED, msg = "ok", btName = "Buds") }
        reduces(create(CustomizeEqEditViewModel::class.java), CustomizeEqEditScreenEvent.ShowLoading(true, null)) { it.copy(loading = true, loadMsg = null) }
        reduces(create(DeviceSettingViewModel::class.java), DeviceSettingEvent.UpdateDeviceBaseInfo("Buds", "AA", "1.2")) { it.copy(deviceName = "Buds", deviceAddress = "AA", deviceVersion = "1.2") }
        reduces(create(EditUserInfoViewModel::class.java), EditUserInfoEvent.UpdateUserInfo("a", "n", "e")) { it.copy(avatarUri = "a", nickname = "n", email = "e") }
        reduces(create(EqViewModel::class.java), EqScreenEvent.UpdateEqSelectStatus(curve, listOf(curve), curve, listOf(curve))) { it.copy(classicEq = curve, presetEqs = listOf(curve), adaptiveEq = curve, customizeEqs = listOf(curve)) }
        // The expected state also sets whatsApp, a field this event does not carry, so this
        // reducer fills it in as well.
        reduces(create(HelpFeedbackViewModel::class.java), HelpFeedbackScreenEvent.UpdateContactInfo("1", "2", "3", "4", "5")) { it.copy(tell = "1", time = "2", tellOverseas = "3", timeOverseas = "4", contactEmail = "5", whatsApp = "+86-10000000000") }
        reduces(create(HomeViewModel::class.java), HomeScreenEvent.UpdateProductInfo("Buds", DeviceIdTypeEnum.SINGLE_DEVICE, "l", "r")) { it.copy(titleName = "Buds", type = DeviceIdTypeEnum.SINGLE_DEVICE, imageUriLeft = "l", imageUriRight = "r") }
        reduces(create(LoginViewModel::class.java), LoginScreenEvent.OnPasswordChange("pw", R.string.string_login)) { it.copy(password = "pw", passwordTips = R.string.string_login) }
        reduces(create(ResetPasswordViewModel::class.java), ResetPasswordScreenEvent.OnSendCodeButtonChange(R.string.string_login, 59, false)) { it.copy(btnTextId = R.string.string_login, downCount = 59, enableSendButton = false) }
        // The event carries a string, and the state is expected to hold it parsed as an
        // android.net.Uri.
        reduces(create(TutorialVideoPlayerViewModel::class.java), TutorialVideoScreenEvent.Uri("content://video")) { it.copy(uri = android.net.Uri.parse("content://video")) }
    }

    @Test
    fun mainRetrofitUsesTheSettingAndRepositoriesGetTheirApis() {
        // The base address comes from a string resource, so it changes with the build's resources
        // and not in code.
        val setting = RuntimeEnvironment.getApplication().getString(R.string.server_base_url)
        // Compared as text, so the resource has to read exactly as Retrofit prints its base URL.
        assertEquals(setting, container.retrofit.baseUrl().toString())
        listOf(
            container.connectRepository.netApi, container.editUserInfoRepository.api, container.editUserInfoRepository.defaultApi,
            container.helpFeedbackRepository.api, container.loginRepository.api, container.registerRepository.api,
            container.resetPasswordRepository.api,
        ).forEach { assertTrue(Proxy.isProxyClass(it.javaClass)) }
        // The connect repository's device model equals the container's deviceInfo. This checks
        // equality, not that they are the same instance.
        assertEquals(container.deviceInfo, container.connectRepository.deviceModel)
    }
}
