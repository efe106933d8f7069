package org.beldetec.android.wuqibluetooth.utils

import com.blankj.utilcode.util.Utils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileToolUtil {

    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT)

    /**
     * Appends one timed line to upgrade_log.txt in the app's files folder.
     */
    @Synchronized
    fun writeLogcatFile(msg: String) {
        // Appended on every call and never trimmed here.
        File(Utils.getApp().filesDir, "upgrade_log.txt").appendText("${timeFormat.format(Date())} $msg\n")
    }
}
