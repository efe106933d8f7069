/*
 * Describes the About screen's UI state: a loading flag, the app name read from resources and a
 * fixed version string, all built by initial().
 */
package com.prirolin.truefree.ui.stateEvent

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.prirolin.truefree.R
import com.prirolin.truefree.base.mvi.UiState

data class AboutScreenState(
    override val loading: Boolean,
    val appName: String,
    val appVersion: String,
) : UiState {
    companion object {
        fun initial(): AboutScreenState {
            // Needs an activity in the foreground when called, since the name is resolved through
            // it.
            val context: Context = ActivityUtils.getTopActivity()
            return AboutScreenState(
                loading = false,
                appName = context.getString(R.string.app_name),
                appVersion = "1.0.10",
            )
        }
    }
}
