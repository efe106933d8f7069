/*
 * Builds the app's single object graph by hand and serves as the ViewModelProvider.Factory that
 * activities pass to viewModels. Construction follows property order: one OkHttpClient and
 * Retrofit, then the two API interfaces, then the SPP device link, then the repositories. Each
 * repository is made through its factory and, in the same expression, given its lateinit APIs
 * through its members injector. create maps a requested class name to a new view model built from
 * the repositories held here, so view models that take the same repository share one instance.
 */
package com.prirolin.truefree.common.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.bluetooth.service.IDeviceInfo
import com.prirolin.truefree.data.bluetooth.service.SppDeviceInfo
import com.prirolin.truefree.data.remote.service.AccountNetApi
import com.prirolin.truefree.data.remote.service.DefaultNetApi
import com.prirolin.truefree.data.repository.ConnectRepository_Factory
import com.prirolin.truefree.data.repository.ConnectRepository_MembersInjector
import com.prirolin.truefree.data.repository.EditUserInfoRepository_Factory
import com.prirolin.truefree.data.repository.EditUserInfoRepository_MembersInjector
import com.prirolin.truefree.data.repository.FeatureSelectionRepository
import com.prirolin.truefree.data.repository.HelpFeedbackRepository_Factory
import com.prirolin.truefree.data.repository.HelpFeedbackRepository_MembersInjector
import com.prirolin.truefree.data.repository.LanguageRepository
import com.prirolin.truefree.data.repository.LoginRepository_Factory
import com.prirolin.truefree.data.repository.LoginRepository_MembersInjector
import com.prirolin.truefree.data.repository.PrivacyContentRepository
import com.prirolin.truefree.data.repository.PrivacyRepository
import com.prirolin.truefree.data.repository.RegisterRepository_Factory
import com.prirolin.truefree.data.repository.RegisterRepository_MembersInjector
import com.prirolin.truefree.data.repository.ResetPasswordRepository_Factory
import com.prirolin.truefree.data.repository.ResetPasswordRepository_MembersInjector
import com.prirolin.truefree.ui.viewModel.*
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.beldetec.android.wuqibluetooth.communication.spp.BluetoothModeSpp
import retrofit2.Retrofit

/**
 * The app's object graph, wired by hand the way the generated Hilt component would: the network
 * module and APIs, the repositories through their generated factories and members injectors, and
 * every view model under its Hilt key.
 */
class AppContainer : ViewModelProvider.Factory {

    private val networkModule = DINetworkModule()
    private val okHttpClient = OkHttpClient()
    /**
     * The lambda serves as the OkHttpClient provider and get() builds Retrofit at once. That reads
     * server_base_url through BaseApplication.context, so this container can be built only after
     * the application's onCreate has set the context.
     */
    val retrofit: Retrofit = DINetworkModule_ProvideMainRetrofitFactory.create(networkModule) { okHttpClient }.get()
    /**
     * Both APIs are proxies from the same Retrofit, so they share one client and base address.
     */
    private val accountNetApi: AccountNetApi = retrofit.create(AccountNetApi::class.java)
    private val defaultNetApi: DefaultNetApi = retrofit.create(DefaultNetApi::class.java)

    /**
     * One device link for the process; building SppDeviceInfo installs its reply reader on this
     * BluetoothModeSpp.
     */
    val deviceInfo: IDeviceInfo = SppDeviceInfo(BluetoothModeSpp())

    /**
     * newInstance runs only the constructor, and the also block fills netApi before the repository
     * is stored. A lateinit field that is still unset throws when read.
     */
    val connectRepository = ConnectRepository_Factory.newInstance(deviceInfo, DataStoreManager, Dispatchers.IO)
        .also { ConnectRepository_MembersInjector.injectNetApi(it, defaultNetApi) }
    /**
     * This repository has two lateinit APIs, so both injectors run before it is handed out.
     */
    val editUserInfoRepository = EditUserInfoRepository_Factory.newInstance(DataStoreManager, Dispatchers.IO).also {
        EditUserInfoRepository_MembersInjector.injectApi(it, accountNetApi)
        EditUserInfoRepository_MembersInjector.injectDefaultApi(it, defaultNetApi)
    }
    val helpFeedbackRepository = HelpFeedbackRepository_Factory.newInstance(DataStoreManager, Dispatchers.IO)
        .also { HelpFeedbackRepository_MembersInjector.injectApi(it, defaultNetApi) }
    val loginRepository = LoginRepository_Factory.newInstance(DataStoreManager, Dispatchers.IO)
        .also { LoginRepository_MembersInjector.injectApi(it, accountNetApi) }
    val registerRepository = RegisterRepository_Factory.newInstance(DataStoreManager, Dispatchers.IO)
        .also { RegisterRepository_MembersInjector.injectApi(it, accountNetApi) }
    /**
     * Unlike its siblings, this factory takes no IO dispatcher.
     */
    val resetPasswordRepository = ResetPasswordRepository_Factory.newInstance(DataStoreManager)
        .also { ResetPasswordRepository_MembersInjector.injectApi(it, accountNetApi) }
    /**
     * These four have no injected fields, so plain constructors are enough.
     */
    private val privacyRepository = PrivacyRepository(DataStoreManager)
    private val languageRepository = LanguageRepository()
    private val privacyContentRepository = PrivacyContentRepository()
    private val featureSelectionRepository = FeatureSelectionRepository()

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass.name) {
        AboutViewModel_HiltModules.KeyModule.provide() -> AboutViewModel()
        AdaptiveEqTestViewModel_HiltModules.KeyModule.provide() -> AdaptiveEqTestViewModel()
        ConcertHallViewModel_HiltModules.KeyModule.provide() -> ConcertHallViewModel()
        ConnectViewModel_HiltModules.KeyModule.provide() -> ConnectViewModel(connectRepository)
        CustomTouchViewModel_HiltModules.KeyModule.provide() -> CustomTouchViewModel()
        CustomizeEqEditViewModel_HiltModules.KeyModule.provide() -> CustomizeEqEditViewModel()
        DeviceSettingViewModel_HiltModules.KeyModule.provide() -> DeviceSettingViewModel()
        // EditUserInfoViewModel and PersonalCenterViewModel receive the same
        // editUserInfoRepository instance.
        EditUserInfoViewModel_HiltModules.KeyModule.provide() -> EditUserInfoViewModel(editUserInfoRepository)
        EqViewModel_HiltModules.KeyModule.provide() -> EqViewModel()
        // The generated factory wraps the repository in a provider, and get() constructs a new
        // view model on each call to create.
        FeatureSelectionViewModel_HiltModules.KeyModule.provide() ->
            FeatureSelectionViewModel_Factory.create { featureSelectionRepository }.get()
        HelpFeedbackViewModel_HiltModules.KeyModule.provide() -> HelpFeedbackViewModel(helpFeedbackRepository)
        HomeViewModel_HiltModules.KeyModule.provide() -> HomeViewModel()
        LanguageViewModel_HiltModules.KeyModule.provide() -> LanguageViewModel(languageRepository)
        LoginViewModel_HiltModules.KeyModule.provide() -> LoginViewModel(loginRepository)
        OtaUpgradeViewModel_HiltModules.KeyModule.provide() -> OtaUpgradeViewModel()
        PersonalCenterViewModel_HiltModules.KeyModule.provide() -> PersonalCenterViewModel(editUserInfoRepository)
        PrivacyContentViewModel_HiltModules.KeyModule.provide() -> PrivacyContentViewModel(privacyContentRepository)
        // Receives Dispatchers.IO directly rather than through a provider.
        PrivacyViewModel_HiltModules.KeyModule.provide() -> PrivacyViewModel(privacyRepository, Dispatchers.IO)
        // The factory takes the repository and three dispatchers as providers, passed as IO,
        // Default, then Main.
        RegisterViewModel_HiltModules.KeyModule.provide() -> RegisterViewModel_Factory.create(
            { registerRepository }, { Dispatchers.IO }, { Dispatchers.Default }, { Dispatchers.Main }
        ).get()
        ResetPasswordViewModel_HiltModules.KeyModule.provide() -> ResetPasswordViewModel(resetPasswordRepository)
        TutorialVideoPlayerViewModel_HiltModules.KeyModule.provide() -> TutorialVideoPlayerViewModel()
        else -> throw IllegalArgumentException("No view model bound to ${modelClass.name}")
    } as T
}
