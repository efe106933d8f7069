/*
 * Holds one data segment with its image id and index, plus retry and timeout counters. Equality
 * and the hash use only imageId and imageIndex, so segments match in sets and maps whatever their
 * data or counters.
 */
package org.beldetec.android.wuqibluetooth.upgrade

/**
 * 每段数据的类别ID,索引，升级数据
 */
data class ImageIndexData(
    var imageId: Byte,
    var imageIndex: Int,
    var data: ByteArray,
    var repeatTimes: Int = 0,
    var timeOutCount: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ImageIndexData
        if (imageId != other.imageId) return false
        if (imageIndex != other.imageIndex) return false
        return true
    }

    override fun hashCode(): Int {
        var result = imageId.toInt()
        // For imageId 2 and imageIndex 5, the hash is 31*2+5 = 67.
        result = 31 * result + imageIndex
        return result
    }


}
