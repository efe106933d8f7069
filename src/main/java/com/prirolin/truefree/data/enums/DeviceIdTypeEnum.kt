package com.prirolin.truefree.data.enums

/**
 * A pair of earbuds, or a single device.
 */
enum class DeviceIdTypeEnum {
    /**
     * Entry order sets each ordinal; reordering changes them.
     */
    DOUBLE_DEVICE,
    SINGLE_DEVICE,
}
