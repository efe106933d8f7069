/*
 * Holds the concert hall screen's state: a loading flag and the list of Music items to show.
 * initial() seeds that list with five fixed sample entries, each using the image from
 * getImagePlaceholder() and the card_bg drawable as background, so the screen has content from its
 * first state. Both fields are read-only.
 */
package com.prirolin.truefree.ui.stateEvent

import com.prirolin.truefree.R
import com.prirolin.truefree.base.mvi.UiState
import com.prirolin.truefree.util.getImagePlaceholder

/**
 * Changing the list needs a new instance, for example copy(musicList = newList), because the state
 * is never changed in place.
 */
data class ConcertHallState(
    override val loading: Boolean,
    val musicList: List<Music>,
) : UiState {
    companion object {
        /**
         * Among the samples, only the first entry has favorite set to true and the other four have
         * it false.
         */
        fun initial(): ConcertHallState {
            // Every entry uses named arguments for the known fields, then one positional empty
            // string for the ninth parameter, which Kotlin accepts because that argument sits in
            // its own position.
            return ConcertHallState(
                loading = false,
                musicList = listOf(
                    Music(
                        name = "Asya",
                        imageUrl = getImagePlaceholder(),
                        background = R.drawable.card_bg,
                        duration = 3995,
                        size = 4891,
                        author = "Marquita",
                        order = 4689,
                        favorite = true,
                        "",
                    ),
                    Music(
                        name = "Blaire",
                        imageUrl = getImagePlaceholder(),
                        background = R.drawable.card_bg,
                        duration = 3613,
                        size = 6179,
                        author = "Shireen",
                        order = 3469,
                        favorite = false,
                        "",
                    ),
                    Music(
                        name = "Chau",
                        imageUrl = getImagePlaceholder(),
                        background = R.drawable.card_bg,
                        duration = 1289,
                        size = 1683,
                        author = "Deangelo",
                        order = 74,
                        favorite = false,
                        "",
                    ),
                    Music(
                        name = "Ashly",
                        imageUrl = getImagePlaceholder(),
                        background = R.drawable.card_bg,
                        duration = 3065,
                        size = 16627,
                        author = "Roya",
                        order = 3645,
                        favorite = false,
                        "",
                    ),
                    Music(
                        name = "Annette",
                        imageUrl = getImagePlaceholder(),
                        background = R.drawable.card_bg,
                        duration = 5090,
                        size = 14991,
                        author = "Arika",
                        order = 6059,
                        favorite = false,
                        "",
                    ),
                ),
            )
        }
    }
}
