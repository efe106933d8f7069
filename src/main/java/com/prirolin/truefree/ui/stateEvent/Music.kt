/*
 * Holds one music track's display details; initial() gives an empty placeholder with the card_bg
 * background, and playbackProgress turns duration and size into a whole percentage.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.R

data class Music(
    val name: String,
    val imageUrl: String?,
    val background: Int,
    val duration: Long,
    val size: Long,
    val author: String,
    val order: Int,
    val favorite: Boolean,
    val musicUri: String
) {

    companion object {

        fun initial(): Music {
            return Music(
                "",
                "",
                R.drawable.card_bg,
                0,
                0,
                "",
                0,
                false,
                ""
            )
        }

    }

    // 播放进度
    val playbackProgress: Int
        get() {
            // Zero size returns 0 rather than dividing; e.g. duration 30 and size 120 give 3000 /
            // 120 = 25, and any result outside 0..100 falls back to 0.
            val progress = if (size == 0L) 0 else (duration * 100 / size).toInt()
            return if (progress in 0..100) progress else 0
        }

}
