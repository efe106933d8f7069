package com.prirolin.truefree.ui.anim_simple

import androidx.annotation.DrawableRes

/**
 * One noise-control mode shown on the home screen: its name and its picture.
 */
data class AncItem(val name: String, @DrawableRes val image: Int)
