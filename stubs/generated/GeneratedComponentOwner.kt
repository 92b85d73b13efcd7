// Stand-in for Hilt's GeneratedComponentManager under the name the shrunk build gave it.
package generated

typealias GeneratedComponentOwner = dagger.hilt.internal.GeneratedComponentManager<Any>
