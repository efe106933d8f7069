package com.prirolin.truefree.ktx

/**
 * Upper-case hex of every byte, without separators: [0x20, 0x8A] -> "208A".
 */
fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }
