package com.prirolin.truefree.data

/**
 * Points keep the order given; initial lists them from the lowest band up.
 */
data class EqCurve(val name: String, val points: List<EqPoint>) {
    companion object {
        private val BANDS = intArrayOf(31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000)

        /**
         * A flat curve: the ten bands from 31 Hz to 16000 Hz, all at 0 dB.
         */
        fun initial(name: String) = EqCurve(name, BANDS.map { EqPoint(it, 0.0, 1.8) })
    }
}
