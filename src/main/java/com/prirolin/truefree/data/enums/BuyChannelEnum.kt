package com.prirolin.truefree.data.enums

/**
 * Where the user bought the earbuds.
 */
enum class BuyChannelEnum {
    /**
     * Entry order sets each ordinal; reordering changes the ordinal of every later entry.
     */
    UNKNOWN,
    AMAZON,
    JD,
    OFFICIAL_WEBSITE,
}
