/*
 * Wraps caller content in a rounded, surface-colored container that stacks children in a top-start
 * Column. Both wrappers apply clip, then background, then padding to the caller's modifier, so a
 * size given by the caller sets the outer box. The two differ only in padding and in how much room
 * the inner Column takes.
 */
package com.prirolin.truefree.ui.compostion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun DefaultSurface(
    modifier: Modifier = Modifier,
    content: @Composable() (ColumnScope.() -> Unit),
) {
    // Clipping before background keeps the fill inside the 22dp corners, and padding last insets
    // the content while the fill still covers the whole area.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(22.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(20.dp),
        content = {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content
            )
        }
    )
}

@Preview(showBackground = true)
@Composable
fun DefaultSurfacePreview() {
    // Empty content at 200dp shows just the rounded, padded background.
    DefaultSurface(
        modifier = Modifier.size(200.dp),
        content = {}
    )
}

@Composable
fun DefaultItemSurface(
    modifier: Modifier = Modifier,
    content: @Composable() (ColumnScope.() -> Unit),
) {
    // Only horizontal padding is applied, leaving vertical placement to the caller's height.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(22.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 12.dp),
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content
            )
        }
    )
}

@Preview(showBackground = true)
@Composable
fun OvalSurfacePreview() {
    // A full-width, 48dp-tall bar previews the row-style use.
    DefaultItemSurface(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        content = {}
    )
}
