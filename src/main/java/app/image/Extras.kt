/*
 * Value wrapper around a map, whose equality, hash and string all delegate to that map.
 */
package app.image

import java.util.Collections

class Extras(
     val data: Map<*, *>,
) {

    companion object {
        /**
         * One shared instance, made by passing a fresh empty LinkedHashMap through Collections.unmodifiableMap.
         */
        @JvmField val EMPTY = Extras(Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>()))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Extras) return false

        return data == other.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "Extras(data=$data)"
    }
}
