// Stand-in for Apollo's runtime JsonWriter under the name the shrunk build gave it (S2.e_2, with
// name as T and value(String) as A). It hands on to Apollo 4's JsonWriter: every call goes to the
// writer it wraps.
package S2

import com.apollographql.apollo.api.json.JsonWriter

class e_2 private constructor(private val writer: JsonWriter) : JsonWriter by writer {
    fun T(name: String): e_2 = apply { writer.name(name) }

    fun A(value: String): e_2 = apply { writer.value(value) }

    companion object {
        /** The writer under the shrunk name; one already wrapped is handed back as it is. */
        @JvmStatic
        fun of(writer: JsonWriter): e_2 = writer as? e_2 ?: e_2(writer)
    }
}
