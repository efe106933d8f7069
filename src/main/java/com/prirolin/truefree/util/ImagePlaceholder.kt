package com.prirolin.truefree.util

/**
 * Local placeholder images, as URIs Coil loads from the app's own drawables.
 */
private const val DRAWABLE_URI = "android.resource://com.prirolin.truefree/drawable/"

/**
 * Resolves only while the app's package name matches the one in DRAWABLE_URI.
 */
const val imagePlaceholder500 = DRAWABLE_URI + "sunset"

fun getImagePlaceholder(): String = DRAWABLE_URI + "dog"

fun getImagePlaceholder500(): String = imagePlaceholder500
