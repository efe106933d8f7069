/*
 * Request body carrying an OTA code and version, extending BaseRequest.
 */
package com.prirolin.truefree.data.remote.dto.request

import com.prirolin.truefree.common.data.BaseRequest

data class CheckFirmwareUpdateRequest(
    val otaCode: String,
    val otaVersion: String
) : BaseRequest()
