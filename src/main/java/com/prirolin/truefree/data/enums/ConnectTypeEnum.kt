/*
 * How the app is linked to the earbuds; SppDeviceInfo records SPP_CONNECT.
 */
package com.prirolin.truefree.data.enums

enum class ConnectTypeEnum {
    SPP_CONNECT,
    BLE_CONNECT,
}
