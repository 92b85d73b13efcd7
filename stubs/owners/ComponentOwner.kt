// Stand-in for Hilt's GeneratedComponentManager under the name the shrunk build gave it: an owner
// of a component, which Hilt's entry point lookups read through generatedComponent().
package owners

import dagger.hilt.internal.GeneratedComponentManager

interface ComponentOwner : GeneratedComponentManager<Any> {
    fun component(): Any

    override fun generatedComponent(): Any = component()
}
