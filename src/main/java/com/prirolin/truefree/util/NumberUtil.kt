package com.prirolin.truefree.util

import kotlin.math.roundToInt

/**
 * 42.567 -> 42.57, 42.0 -> 42.0.
 */
fun roundToTwoDecimalPlaces(value: Float): Float = (value * 100).roundToInt() / 100f
