// What Apollo's runtime Query (O2.u_2) and Mutation (O2.o_2) share under the names the shrunk build
// gave them: serializeVariables as a, adapter as b, id as c and document as d. It hands on to
// Apollo 4's Operation: Apollo's members call the shrunk ones.
package O2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.json.JsonWriter

interface ShrunkOperation<D : Operation.Data> : Operation<D> {
    fun a(writer: S2.e_2, customScalarAdapters: f_2)

    fun b(): H2.d_2<D>

    fun c(): String

    fun d(): String

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) =
        a(S2.e_2.of(writer), customScalarAdapters)

    override fun adapter(): Adapter<D> = b()

    override fun id(): String = c()

    override fun document(): String = d()
}
