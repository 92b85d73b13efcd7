// Stand-in for Apollo's runtime Query under the name the shrunk build gave it (O2.u_2). Its members
// are ShrunkOperation's, which hand on to Apollo 4's Query.
package O2

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.ObjectType
import com.apollographql.apollo.api.Query

interface u_2<D : Query.Data> : Query<D>, ShrunkOperation<D> {
    /** The app keeps no normalized cache, so the root field carries no compiled selections. */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
