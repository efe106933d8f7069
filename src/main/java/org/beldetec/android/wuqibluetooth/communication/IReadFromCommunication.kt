/*
 * Callback a transport uses to hand received bytes to its consumer.
 */
package org.beldetec.android.wuqibluetooth.communication

interface IReadFromCommunication {

    fun read(response: ByteArray)
}
