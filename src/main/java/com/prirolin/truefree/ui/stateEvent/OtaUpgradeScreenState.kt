/*
 * Immutable UI state for the OTA upgrade screen; initial() starts with NoUpgrade, empty texts and
 * zero progress. progressDisplay formats progress as a percentage, and releaseNoteI18n picks the
 * note for TrueFreeApplication.myLang out of the JSON array held in releaseNotes.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.TrueFreeApplication
import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.data.enums.OtaStatus
import com.prirolin.truefree.util.roundToTwoDecimalPlaces
import org.json.JSONArray

data class OtaUpgradeScreenState(
    override val loading: Boolean,
    val currentVersion: String,
    val newVersion: String,
    val otaStatus: OtaStatus,
    val releaseNotes: String,
    val progress: Float,
    val showProgress: Boolean,
    val enableDownloadBtn: Boolean
) : UiState {

    companion object {

        fun initial(): OtaUpgradeScreenState {
            return OtaUpgradeScreenState(
                false,
                "",
                "",
                OtaStatus.NoUpgrade,
                "",
                0F,
                true,
                true
            )
        }

    }


    val progressDisplay: String
        get() {
            // A rounded value with a fractional part is shown as is, otherwise the integer part is
            // used, so 50f becomes "50 %".
            return "${roundToTwoDecimalPlaces(progress).takeIf { it % 1 != 0f } ?: progress.toInt()} %"
        }

    val releaseNoteI18n: String?
        get() {
            // Malformed releaseNotes make JSONArray throw, which yields an empty string here; null
            // means no entry matched the language.
            return try {
                getValueByKey(releaseNotes, TrueFreeApplication.myLang)
            } catch (e: Throwable) {

                ""
            }
        }

    /**
     * Scans the objects in order and returns the first whose "key" equals key; optString gives ""
     * when "value" is missing.
     */
    private fun getValueByKey(data: String, key: String): String? {
        val jsonArray = JSONArray(data)
        return jsonArray.let {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                if (jsonObject.optString("key") == key) {
                    return jsonObject.optString("value")
                }
            }
            null // 如果没有找到对应的键，则返回null
        }
    }

}
