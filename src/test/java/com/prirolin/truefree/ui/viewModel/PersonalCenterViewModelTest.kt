/*
 * Checks how PersonalCenterViewModel builds its state from the login flag, nickname and avatar
 * stored in DataStore, and what logout changes. setUp builds MainActivity before the app container
 * makes the view model. user writes all three keys and blocks until they are saved. shows then
 * calls initData and waits for the state to equal the expected value, so stored values must be
 * written before each initData call.
 */
package com.prirolin.truefree.ui.viewModel

import com.prirolin.truefree.MainActivity
import com.prirolin.truefree.TrueFreeApplication
import com.prirolin.truefree.awaitMain
import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.repository.EditUserInfoRepository.Companion.SP_KEY_AVATAR_URI
import com.prirolin.truefree.data.repository.EditUserInfoRepository.Companion.SP_KEY_LOGGED_IN
import com.prirolin.truefree.data.repository.EditUserInfoRepository.Companion.SP_KEY_NICK_NAME
import com.prirolin.truefree.now
import com.prirolin.truefree.ui.stateEvent.PersonalCenterState
import com.prirolin.truefree.util.getImagePlaceholder500
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersonalCenterViewModelTest {
    private lateinit var viewModel: PersonalCenterViewModel

    @Before
    fun setUp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        viewModel = TrueFreeApplication.appContainer.create(PersonalCenterViewModel::class.java)
    }

    /**
     * runBlocking finishes all three saves before the caller goes on, so initData never reads a
     * half-written user.
     */
    private fun user(loggedIn: Boolean, nickName: String, avatar: String) = runBlocking {
        DataStoreManager.save(SP_KEY_LOGGED_IN, loggedIn)
        DataStoreManager.save(SP_KEY_NICK_NAME, nickName)
        DataStoreManager.save(SP_KEY_AVATAR_URI, avatar)
    }

    private fun shows(expected: PersonalCenterState) {
        viewModel.initData()
        awaitMain { viewModel.state.now() == expected }
    }

    @Test
    fun showsTheStoredUserWhenLoggedIn() {
        user(true, "Ann", "content://avatar")
        // Fields are given by position: the login flag is the second, then the avatar, then the
        // shown name.
        shows(PersonalCenterState(false, true, "content://avatar", "Ann"))
        // No avatar of their own: the placeholder
        user(true, "Ann", " ")
        // A blank avatar of one space is treated like an empty one and also gets the placeholder.
        shows(PersonalCenterState(false, true, getImagePlaceholder500(), "Ann"))
    }

    @Test
    fun asksToLogInWhenLoggedOut() {
        user(false, "Ann", "content://avatar")
        // Logged out, the name shows "Log in" while a stored avatar is still shown. An empty
        // avatar falls back to the placeholder.
        shows(PersonalCenterState(false, false, "content://avatar", "Log in"))
        user(false, "", "")
        shows(PersonalCenterState(false, false, getImagePlaceholder500(), "Log in"))
    }

    @Test
    fun logoutClearsTheLoginAndGoesToLogin() {
        user(true, "Ann", "")
        var toLogin = false
        viewModel.onLogout { toLogin = true }
        // The callback runs before onLogout returns, since it is checked with no wait. The stored
        // flag is awaited because its write is asynchronous.
        assertTrue(toLogin)
        awaitMain { !DataStoreManager.retrieve(SP_KEY_LOGGED_IN, true) }
        assertFalse(TrueFreeApplication.appContainer.editUserInfoRepository.loggedIn)
        // Logout clears only the login; the stored nickname stays.
        assertEquals("Ann", DataStoreManager.retrieve(SP_KEY_NICK_NAME, ""))
    }
}
