// Stand-in for Apollo's runtime Adapter under the name the shrunk build gave it (O2.a_2, with
// fromJson as f and toJson as t). It hands on to Apollo 4's Adapter: Apollo's fromJson and toJson
// call f and t with the reader and writer under their shrunk names.
package O2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

interface a_2<T> : Adapter<T> {
    fun f(reader: S2.d_2, customScalarAdapters: f_2): T

    fun t(writer: S2.e_2, customScalarAdapters: f_2, value: T)

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T =
        f(S2.d_2.of(reader), customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) =
        t(S2.e_2.of(writer), customScalarAdapters, value)
}
