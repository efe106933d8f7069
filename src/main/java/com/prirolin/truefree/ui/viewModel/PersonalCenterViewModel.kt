/*
 * Reads the user's login status, nickname and avatar from the repository and passes them as one
 * event to a reducer, whose state flow the screen collects. `initData` reads the repository on the
 * caller's thread. It then hands the event to `sendEvent`, which reduces it in a coroutine, so the
 * new state appears only after `initData` returns. `onLogout` starts the repository logout and
 * then navigates at once.
 */
package com.prirolin.truefree.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.prirolin.truefree.MainActivity
import com.prirolin.truefree.R
import com.prirolin.truefree.base.BaseViewModel
import com.prirolin.truefree.base.mvi.Reducer
import com.prirolin.truefree.data.repository.EditUserInfoRepository
import com.prirolin.truefree.ui.stateEvent.PersonalCenterEvent
import com.prirolin.truefree.ui.stateEvent.PersonalCenterState
import com.prirolin.truefree.util.getImagePlaceholder500
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class PersonalCenterViewModel
@Inject
constructor(private val repo: EditUserInfoRepository) :
    BaseViewModel<PersonalCenterState, PersonalCenterEvent>() {
    // Observers of `state` get the reducer's flow, which holds `PersonalCenterState.initial()`
    // until the first event is reduced.
    private val reducer = PersonalCenterReducer(PersonalCenterState.initial())
    override val state: Flow<PersonalCenterState>
        get() = reducer.state

    override fun sendEvent(event: PersonalCenterEvent) {
        // Each event is reduced in its own coroutine on `Dispatchers.Default`.
        viewModelScope.launch(Dispatchers.Default) { reducer.sendEvent(event) }
    }

    fun initData() {
        val isLogin = repo.loggedIn
        val nickName =
            if (isLogin) repo.getNickName()
            else MainActivity.activity.getString(R.string.string_login)
        // The avatar is read even when logged out. A blank value such as "  " still gets the
        // placeholder.
        val avatarUri = repo.getAvatarUri()
        sendEvent(
            PersonalCenterEvent.UpdateUserInfo(
                isLogin,
                // fall back to the placeholder image when no avatar is set
                avatarUri.takeIf { it.isNotBlank() } ?: getImagePlaceholder500(),
                nickName
            )
        )
    }

    fun onLogout(toLogin: () -> Unit) {
        // `toLogin` runs right after this launch without waiting, so navigation can happen before
        // `repo.onLogout()` has finished.
        viewModelScope.launch { repo.onLogout() }
        toLogin()
    }

    class PersonalCenterReducer(initial: PersonalCenterState) :
        Reducer<PersonalCenterState, PersonalCenterEvent>(initial) {
        /**
         * `UpdateUserInfo` is the only event handled. It overwrites all three user fields
         * together.
         */
        override fun reduce(oldState: PersonalCenterState, event: PersonalCenterEvent) {
            when (event) {
                is PersonalCenterEvent.UpdateUserInfo ->
                    setState(
                        oldState.copy(
                            loggedIn = event.loggedIn,
                            avatarUri = event.avatarUri,
                            nickName = event.nickName
                        )
                    )
            }
        }
    }
}
