package com.prirolin.truefree.ktx

import org.beldetec.android.wuqibluetooth.utils.ByteUtil

/**
 * Upper-case hex of every byte, without separators: [0x20, 0x8A] -> "208A".
 */
fun toHex(bytes: ByteArray): String = ByteUtil.bytesToHexString(bytes, false)
