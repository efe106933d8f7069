/*
 * Draws an equalizer curve as a line chart whose points sit at evenly spaced x indices, with gain
 * plotted against a fixed -6 to 6 dB range. Callers pass entries built as the preview does: x is
 * the band's position in the list and y its gain. Each entry is a CustomizeEqChartEntry, so the
 * bottom-axis formatter can turn an index back into a frequency label. Scrolling, zoom and the
 * marker are turned off, so the whole curve is shown at once.
 */
package com.prirolin.truefree.ui.compostion

import android.text.TextUtils
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.axis.axisGuidelineComponent
import com.patrykandpatrick.vico.compose.axis.axisLabelComponent
import com.patrykandpatrick.vico.compose.axis.axisLineComponent
import com.patrykandpatrick.vico.compose.axis.axisTickComponent
import com.patrykandpatrick.vico.compose.axis.horizontal.bottomAxis
import com.patrykandpatrick.vico.compose.axis.vertical.startAxis
import com.patrykandpatrick.vico.compose.chart.Chart
import com.patrykandpatrick.vico.compose.chart.line.lineChart
import com.patrykandpatrick.vico.compose.chart.scroll.rememberChartScrollSpec
import com.patrykandpatrick.vico.compose.style.currentChartStyle
import com.patrykandpatrick.vico.core.axis.Axis
import com.patrykandpatrick.vico.core.axis.AxisPosition
import com.patrykandpatrick.vico.core.axis.formatter.AxisValueFormatter
import com.patrykandpatrick.vico.core.axis.vertical.VerticalAxis
import com.patrykandpatrick.vico.core.chart.values.AxisValuesOverrider
import com.patrykandpatrick.vico.core.entry.ChartEntry
import com.patrykandpatrick.vico.core.entry.ChartEntryModelProducer
import com.prirolin.truefree.data.EqPoint
import kotlin.math.roundToInt

/**
 * Reads labels from the first series only. getOrNull returns null for a value past its end, which
 * gives an empty label.
 */
val axisValueFormatter = AxisValueFormatter<AxisPosition.Horizontal.Bottom> { value, chartValues ->
    if (chartValues.chartEntryModel.entries.isEmpty()) return@AxisValueFormatter ""

    // toInt truncates toward zero, so an axis value of 2.7 reads the entry at index 2.
    val chartEntry = chartValues.chartEntryModel.entries.first().getOrNull(value.toInt())
    // Entries of any other ChartEntry type carry no freq and get an empty label.
    val eqChartEntry = (chartEntry as? CustomizeEqChartEntry)
    val label = eqChartEntry?.let {
        // Values below 1000 show as plain numbers; higher ones are divided by 1000 and rounded, so
        // 16000 gives 16k and 1500 gives 2k.
        if (it.freq < 1000) it.freq.toString() else "${(it.freq / 1000.0).roundToInt()}k"
    }
    label ?: ""
}

/**
 * Plots the entries in list order. Because the x range is fixed at 0 to size - 1, entries whose x
 * lies outside that span fall outside the plotted range.
 */
@Composable
fun CustomLineChart(
    modifier: Modifier = Modifier,
    eqChartEntryList: List<ChartEntry>,
) {

    // The list becomes a single series, which is the one the bottom-axis formatter reads labels
    // from.
    val modelProducer = ChartEntryModelProducer(eqChartEntryList)
    // Fixing Y at -6 to 6 keeps the dB scale the same for every curve; the axis does not widen for
    // gains beyond it. Both axes take their label, line and guideline colours and sizes from the
    // current chart style, and set tick length to zero.
    Chart(
        chart = lineChart(
            axisValuesOverrider = AxisValuesOverrider.fixed(
                minY = -6f,
                maxY = 6f,
                minX = 0f,
                maxX = eqChartEntryList.size.toFloat() - 1,
            ),
        ),
        chartModelProducer = modelProducer,
        modifier = modifier.fillMaxSize(),
        startAxis = startAxis(
            label = axisLabelComponent(
                color = currentChartStyle.axis.axisLabelColor,
                textSize = currentChartStyle.axis.axisLabelTextSize,
                background = currentChartStyle.axis.axisLabelBackground,
                ellipsize = TextUtils.TruncateAt.END,
                verticalMargin = currentChartStyle.axis.axisLabelVerticalMargin,
                horizontalMargin = currentChartStyle.axis.axisLabelHorizontalMargin,
                lineCount = 1,
                verticalPadding = currentChartStyle.axis.axisLabelVerticalPadding,
                horizontalPadding = currentChartStyle.axis.axisLabelHorizontalPadding,
                textAlign = currentChartStyle.axis.axisLabelTextAlign,
            ),
            axis = axisLineComponent(thickness = currentChartStyle.axis.axisLineWidth),
            tick = axisTickComponent(
                strokeWidth = 1.dp,
                thickness = 1.dp,
                strokeColor = Color.Red,
            ),
            tickLength = 0.dp,
            title = "dB",
            titleComponent = null,
            maxLabelCount = 7,
            guideline = axisGuidelineComponent(
                color = currentChartStyle.axis.axisGuidelineColor,
                thickness = 0.5.dp,
                strokeWidth = 0.dp,
                strokeColor = Color.Red,
            ),
            sizeConstraint = Axis.SizeConstraint.Auto(8f),
            horizontalLabelPosition = VerticalAxis.HorizontalLabelPosition.Outside,
            verticalLabelPosition = VerticalAxis.VerticalLabelPosition.Center,
            labelRotationDegrees = 0f,
        ),
        bottomAxis = bottomAxis(
            label = axisLabelComponent(
                color = currentChartStyle.axis.axisLabelColor,
                textSize = currentChartStyle.axis.axisLabelTextSize,
                background = currentChartStyle.axis.axisLabelBackground,
                ellipsize = TextUtils.TruncateAt.END,
                verticalMargin = currentChartStyle.axis.axisLabelVerticalMargin,
                horizontalMargin = currentChartStyle.axis.axisLabelHorizontalMargin,
                lineCount = 1,
                verticalPadding = currentChartStyle.axis.axisLabelVerticalPadding,
                horizontalPadding = currentChartStyle.axis.axisLabelHorizontalPadding,
                textAlign = currentChartStyle.axis.axisLabelTextAlign,
            ),
            axis = axisLineComponent(thickness = currentChartStyle.axis.axisLineWidth),
            tick = axisTickComponent(
                strokeWidth = 1.dp,
                thickness = 1.dp,
                strokeColor = Color.Red,
            ),
            guideline = axisGuidelineComponent(
                color = currentChartStyle.axis.axisGuidelineColor,
                thickness = 0.5.dp,
                strokeWidth = 0.dp,
                strokeColor = Color.Red,
            ),
            tickLength = 0.dp,
            valueFormatter = axisValueFormatter,
            sizeConstraint = Axis.SizeConstraint.Auto(),
            titleComponent = null,
            title = "Hz",
            labelRotationDegrees = 0f,
        ),
        marker = null,
        chartScrollSpec = rememberChartScrollSpec(isScrollEnabled = false),
        isZoomEnabled = false,
        runInitialAnimation = true,
    )
}

/**
 * Ten bands from 31 Hz to 16 kHz, so the bottom axis reads 31, 62, 125, 250, 500, 1k, 2k, 4k, 8k,
 * 16k; q is not used by the chart.
 */
@Preview(showBackground = true)
@Composable
fun CustomLineChartPreview() {
    val eqPoints: Array<EqPoint> =
        arrayOf(
            EqPoint(31, -4.0, q = 1.8),
            EqPoint(62, -5.0, q = 1.8),
            EqPoint(125, -4.0, q = 1.8),
            EqPoint(250, -3.0, q = 1.8),
            EqPoint(500, -2.0, q = 1.8),
            EqPoint(1000, 0.0, q = 1.8),
            EqPoint(2000, 0.0, q = 1.8),
            EqPoint(4000, 0.0, q = 1.8),
            EqPoint(8000, 0.0, q = 1.8),
            EqPoint(16000, 2.0, q = 1.8)
        )
    // The index, not the frequency, becomes x, so the bands are evenly spaced and maxX comes out
    // as 9.
    CustomLineChart(
        eqChartEntryList = eqPoints.mapIndexed { index, eqPoint ->
            CustomizeEqChartEntry(
                freq = eqPoint.freq,
                x = index.toFloat(),
                y = eqPoint.gain.toFloat()  // 增益
            )
        },
    )
}
