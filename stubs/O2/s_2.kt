// Stand-in for Apollo's runtime Optional.Absent under the name the shrunk build gave it (O2.s_2,
// its instance as e). It hands on Apollo 4's Optional.Absent.
package O2

import com.apollographql.apollo.api.Optional

object s_2 {
    @JvmField
    val e: Optional.Absent = Optional.Absent
}
