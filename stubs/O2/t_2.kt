// Stand-in for Apollo's runtime Optional.Present under the name the shrunk build gave it (O2.t_2).
// It is Apollo 4's Optional.Present itself.
package O2

import com.apollographql.apollo.api.Optional

typealias t_2<V> = Optional.Present<V>
