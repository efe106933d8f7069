/*
 * Reads the login flag, nickname and avatar URI from DataStoreManager under the keys below, and
 * clears the login flag on logout. The two API fields are set after construction by AppContainer.
 */
package com.prirolin.truefree.data.repository

import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.remote.service.AccountNetApi
import com.prirolin.truefree.data.remote.service.DefaultNetApi
import com.prirolin.truefree.di.annotation.IODispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The signed-in user's profile, kept in DataStore.
 */
class EditUserInfoRepository @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    companion object {
        const val SP_KEY_LOGGED_IN = "SP_KEY_LOGGED_IN"
        const val SP_KEY_NICK_NAME = "SP_KEY_NICK_NAME"
        const val SP_KEY_AVATAR_URI = "SP_KEY_AVATAR_URI"
    }

    @Inject
    lateinit var api: AccountNetApi

    @Inject
    lateinit var defaultApi: DefaultNetApi

    /**
     * Defaults to false when the key was never saved, so a fresh install counts as logged out.
     */
    val loggedIn: Boolean
        get() = dataStoreManager.retrieve(SP_KEY_LOGGED_IN, false)

    /**
     * An empty string is returned when no nickname was saved; the same holds for the avatar URI
     * below.
     */
    fun getNickName(): String = dataStoreManager.retrieve(SP_KEY_NICK_NAME, "")

    fun getAvatarUri(): String = dataStoreManager.retrieve(SP_KEY_AVATAR_URI, "")

    /**
     * Clears only the flag, so nickname and avatar stay stored; the write runs on the injected
     * dispatcher.
     */
    suspend fun onLogout() = withContext(ioDispatcher) {
        dataStoreManager.save(SP_KEY_LOGGED_IN, false)
    }
}
