package com.prirolin.truefree.data

/**
 * One EQ band: centre frequency in Hz, gain in dB and its q factor.
 */
data class EqPoint(val freq: Int, val gain: Double, val q: Double)
