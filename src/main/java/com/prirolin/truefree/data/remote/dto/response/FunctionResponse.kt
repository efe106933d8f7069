/*
 * Holds function and OTA details as top-level String fields plus a Long otaSize, and nests a list
 * of FunctionData entries in funcList.
 */
package com.prirolin.truefree.data.remote.dto.response

data class FunctionResponse(
    val bluetoothName: String,
    val createTime: String,
    val funcArrays: String,
    val funcList: List<FunctionData>,
    val id: String,
    val otaCode: String,
    val otaDescribe: String,
    val otaName: String,
    val otaSize: Long,
    val otaVersion: String,
    val updateTime: String,
    val vendor: String,
    val schemeCode: String
) {
    /**
     * One element of funcList: commandList and displayPage are the only nullable fields, so
     * callers must handle their absence.
     */
    data class FunctionData(
        val code: String,
        val commandList: List<Int>?,
        val displayPage: Int?,
        val funCommand: String,
        val funName: String,
        val id: String,
        val orderValue: Int,
        val parentCode: String,
        val status: Int,
        val styleType: Int
    )
}
