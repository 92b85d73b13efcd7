// Stand-in for Apollo's runtime Mutation under the name the shrunk build gave it (O2.o_2). Its members
// are ShrunkOperation's, which hand on to Apollo 4's Mutation.
package O2

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.ObjectType

interface o_2<D : Mutation.Data> : Mutation<D>, ShrunkOperation<D> {
    /** The app keeps no normalized cache, so the root field carries no compiled selections. */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
