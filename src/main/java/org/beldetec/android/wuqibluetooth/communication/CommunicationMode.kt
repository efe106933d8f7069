/*
 * Base transport: incoming bytes go to readFromCommunication, and sendResultHandler sits in the
 * companion, so a single Handler gets write results from every instance.
 */
package org.beldetec.android.wuqibluetooth.communication

import android.os.Handler

abstract class CommunicationMode : ICommunicationMode {
    var readFromCommunication: IReadFromCommunication? = null

    override abstract fun write(data: ByteArray)

    companion object {
        const val WRITE_FAIL = 0
        const val WRITE_SUCCESS = 1
        var sendResultHandler: Handler? = null
    }
}
