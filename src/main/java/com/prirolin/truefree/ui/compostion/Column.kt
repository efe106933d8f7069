/*
 * Fills the available space with a column that has 20 dp horizontal padding, stacking content from
 * the top and aligning it to the start edge.
 */
package com.prirolin.truefree.ui.compostion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DefaultColumn(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    // The caller's modifier comes first in the chain, so its constraints apply before fillMaxSize
    // and the 20 dp inset are added.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}
