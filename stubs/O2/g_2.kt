// Stand-in for Apollo's runtime Upload under the name the shrunk build gave it (O2.g_2). It is
// Apollo 4's Upload itself.
package O2

import com.apollographql.apollo.api.Upload

typealias g_2 = Upload
