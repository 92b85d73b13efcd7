// Stand-in for Apollo's runtime Optional under the name the shrunk build gave it (I3.c_2). It is
// Apollo 4's Optional itself.
package I3

import com.apollographql.apollo.api.Optional

typealias c_2<V> = Optional<V>
