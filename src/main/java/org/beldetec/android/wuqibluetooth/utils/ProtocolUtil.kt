/*
 * Formats hex for logs, as spaced byte pairs or spaced upper-case hex.
 */
package org.beldetec.android.wuqibluetooth.utils

object ProtocolUtil {

    /**
     * "AA0102" -> "AA 01 02".
     */
    fun insertSpace(hex: String): String = hex.chunked(2).joinToString(" ")

    fun byteFormatString(bytes: ByteArray): String = ByteUtil.bytesToHexString(bytes, true)
}
