package com.prirolin.truefree.ui.compostion

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * An image loaded from url (a web address or a local content URI).
 */
@Composable
fun DefaultImage(
    modifier: Modifier = Modifier,
    url: String,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // With a null contentDescription, screen readers treat the image as decorative.
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = contentScale)
}
