// Stand-in for Hilt's GeneratedComponentManager under the name the shrunk build gave it.
package hiltinternal

typealias GeneratedComponentOwner = dagger.hilt.internal.GeneratedComponentManager<Any>
