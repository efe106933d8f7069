package org.beldetec.android.wuqibluetooth.utils

import android.util.Log

/**
 * Logs to logcat and, unless toFile is false, to the upgrade log file too.
 */
object WQLog {

    /**
     * toFile defaults to true, so every call also takes the file lock unless false is passed.
     */
    fun writeLogI(tag: String, msg: String, toFile: Boolean = true) {
        Log.i(tag, msg)
        if (toFile) FileToolUtil.writeLogcatFile("$tag $msg")
    }

    fun writeLogE(tag: String, msg: String, toFile: Boolean = true) {
        Log.e(tag, msg)
        if (toFile) FileToolUtil.writeLogcatFile("$tag $msg")
    }
}
