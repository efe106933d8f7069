/*
 * Pairs a packet with its send delay, and compares and hashes the bytes by content rather than by
 * array identity.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import java.util.Arrays

data class BlockData(var data: ByteArray, var delayTime: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BlockData
        if (!Arrays.equals(data, other.data)) return false
        return delayTime == other.delayTime
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(data) * 31 + delayTime.hashCode()
    }
}
