/*
 * Stages of a firmware upgrade, from none available to success or failure.
 */
package com.prirolin.truefree.data.enums

enum class OtaStatus {
    NoUpgrade,
    HasUpgrade,
    Upgrading,
    UpgradeSuccess,
    UpgradeFailed,
}
