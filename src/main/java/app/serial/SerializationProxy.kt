/*
 * Stands in for a Timestamp during Java serialization. It writes seconds as a long and then nanos
 * as an int, and reads them back in the same order. readResolve then replaces the proxy with a
 * Timestamp.
 */
package app.serial

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Serialized form of a [Timestamp]: whole seconds and nanoseconds, resolved back
 * into a [Timestamp] on deserialization.
 */
class SerializationProxy : Externalizable {
    var seconds = 0L
    var nanos = 0

    // Required public no-arg constructor.
    constructor()

    /**
     * create takes nanos first and seconds second.
     */
    private fun readResolve(): Any = Timestamp.create(nanos, seconds)
    override fun readExternal(`in`: ObjectInput) {
        seconds = `in`.readLong(); nanos = `in`.readInt()
    }
    override fun writeExternal(`out`: ObjectOutput) {
        `out`.writeLong(seconds); `out`.writeInt(nanos)
    }

    private companion object { private const val serialVersionUID = 0L }
}
