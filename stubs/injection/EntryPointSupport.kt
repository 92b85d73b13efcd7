// Stand-in for Hilt's EntryPoints under the name the shrunk build gave it.
package injection

import dagger.hilt.EntryPoints

object EntryPointSupport {
    @JvmStatic
    fun <T : Any> get(component: Any, entryPoint: Class<T>): T = EntryPoints.get(component, entryPoint)
}
