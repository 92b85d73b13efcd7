// Stand-in for Apollo's runtime Operation.Data under the name the shrunk build gave it (O2.q_2).
// It hands on to Apollo 4's data types: the data of a query or of a mutation.
package O2

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query

interface q_2 : Query.Data, Mutation.Data
