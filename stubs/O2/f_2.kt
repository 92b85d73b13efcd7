// Stand-in for Apollo's runtime CustomScalarAdapters under the name the shrunk build gave it
// (O2.f_2). It is Apollo 4's CustomScalarAdapters itself.
package O2

import com.apollographql.apollo.api.CustomScalarAdapters

typealias f_2 = CustomScalarAdapters
