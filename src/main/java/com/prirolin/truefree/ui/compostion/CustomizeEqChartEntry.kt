/*
 * A chart point for the equalizer plot that keeps its band frequency when withY rebuilds it.
 */
package com.prirolin.truefree.ui.compostion

import com.patrykandpatrick.vico.core.entry.ChartEntry

class CustomizeEqChartEntry(
    val freq: Int,
    override val x: Float,
    override val y: Float,
) : ChartEntry {
    override fun withY(y: Float): CustomizeEqChartEntry {
        return CustomizeEqChartEntry(freq, x, y)
    }
}
