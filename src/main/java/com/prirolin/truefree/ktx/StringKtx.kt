package com.prirolin.truefree.ktx

/**
 * "v0.3.5" -> "0.3.5"; with withPrefix the result keeps a leading "v" ("0.3.5" -> "v0.3.5").
 */
fun formatVersionNumber(version: String, withPrefix: Boolean): String {
    // Drops one "v" and then one "V", so "vv1.0" keeps "v1.0".
    val number = version.trim().removePrefix("v").removePrefix("V")
    return if (withPrefix) "v$number" else number
}
