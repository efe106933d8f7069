/*
 * Holds one packet as seven separate, mutable byte arrays, from sof through payload, each empty by
 * default. A data class would compare these arrays by reference, so equals and hashCode here work
 * on array contents instead, and both walk the fields in the same order.
 */
package com.prirolin.truefree.data.model

data class PeatsPacket(
    var sof: ByteArray = byteArrayOf(),
    var version: ByteArray = byteArrayOf(),
    var flags: ByteArray = byteArrayOf(),
    var length: ByteArray = byteArrayOf(),
    var vendorId: ByteArray = byteArrayOf(),
    var command: ByteArray = byteArrayOf(),
    var payload: ByteArray = byteArrayOf()
) {
    // 自定义 equals 和 hashCode 方法，因为数据类自动生成的方法不适用于数组成员
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or an object of another runtime class returns false here, so the cast below
        // cannot fail.
        if (javaClass != other?.javaClass) return false
        other as PeatsPacket
        if (!sof.contentEquals(other.sof)) return false
        if (!version.contentEquals(other.version)) return false
        if (!flags.contentEquals(other.flags)) return false
        if (!length.contentEquals(other.length)) return false
        if (!vendorId.contentEquals(other.vendorId)) return false
        if (!command.contentEquals(other.command)) return false
        return payload.contentEquals(other.payload)
    }

    override fun hashCode(): Int {
        // Folding each content hash in with 31 gives the same hash to packets that pass equals,
        // and Int overflow simply wraps.
        var result = sof.contentHashCode()
        result = 31 * result + version.contentHashCode()
        result = 31 * result + flags.contentHashCode()
        result = 31 * result + length.contentHashCode()
        result = 31 * result + vendorId.contentHashCode()
        result = 31 * result + command.contentHashCode()
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
