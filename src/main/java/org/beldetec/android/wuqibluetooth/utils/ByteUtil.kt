/*
 * Helpers that join byte arrays, read two bytes as an unsigned number and print bytes as
 * upper-case hex; none keeps state.
 */
package org.beldetec.android.wuqibluetooth.utils

object ByteUtil {

    /**
     * Appends each of rest after first, in order; with no rest the result is first itself, not a
     * copy.
     */
    fun concatAll(first: ByteArray, vararg rest: ByteArray): ByteArray =
        rest.fold(first) { all, next -> all + next }

    /**
     * Reads two bytes at offset as an unsigned number, little-endian unless bigEndian is set.
     */
    fun unIntFrom2Bytes(bytes: ByteArray, offset: Int, bigEndian: Boolean): Int {
        // Masking with 0xFF keeps bytes 0x80 to 0xFF from turning into negative numbers.
        val first = bytes[offset].toInt() and 0xFF
        val second = bytes[offset + 1].toInt() and 0xFF
        // Example: bytes 0x34, 0x12 read little-endian give 0x1234 (4660), and big-endian give
        // 0x3412.
        return if (bigEndian) (first shl 8) or second else (second shl 8) or first
    }

    fun bytesToHexString(bytes: ByteArray, withSpace: Boolean): String =
        bytes.joinToString(if (withSpace) " " else "") { byteToHexString(it) }

    fun byteToHexString(b: Byte): String = "%02X".format(b.toInt() and 0xFF)
}
