// Stand-in for Apollo's runtime JsonReader under the name the shrunk build gave it (S2.d_2, with
// selectName as G). It hands on to Apollo 4's JsonReader: every call goes to the reader it wraps.
package S2

import com.apollographql.apollo.api.json.JsonReader

class d_2 private constructor(private val reader: JsonReader) : JsonReader by reader {
    fun G(names: List<String>): Int = selectName(names)

    companion object {
        /** The reader under the shrunk name; one already wrapped is handed back as it is. */
        @JvmStatic
        fun of(reader: JsonReader): d_2 = reader as? d_2 ?: d_2(reader)
    }
}
