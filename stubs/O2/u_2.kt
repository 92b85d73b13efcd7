// Stand-in for Apollo's runtime Query under the name the shrunk build gave it (O2.u_2, with
// serializeVariables as a, adapter as b, id as c and document as d). It hands on to Apollo 4's
// Query: Apollo's members call the shrunk ones.
package O2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter

interface u_2<D : Query.Data> : Query<D> {
    fun a(writer: S2.e_2, customScalarAdapters: f_2)

    fun b(): H2.d_2<D>

    fun c(): String

    fun d(): String

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) =
        a(S2.e_2.of(writer), customScalarAdapters)

    override fun adapter(): Adapter<D> = b()

    override fun id(): String = c()

    override fun document(): String = d()

    /** The app keeps no normalized cache, so the root field carries no compiled selections. */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
