// Stand-in for Apollo's runtime Adapter type under the name the shrunk build gave it (H2.d_2), the
// type an operation's adapter is returned as. It is Apollo 4's Adapter itself.
package H2

import com.apollographql.apollo.api.Adapter

typealias d_2<T> = Adapter<T>
