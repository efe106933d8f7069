/*
 * Contract every transport implements: push a raw byte array out.
 */
package org.beldetec.android.wuqibluetooth.communication

interface ICommunicationMode {

    fun write(data: ByteArray)
}
