// Stand-in for Hilt's GeneratedComponentManager under the name the shrunk build gave it: an owner
// of a component, which Hilt's entry point lookups read through generatedComponent().
package app.components

interface GeneratedComponentManager : dagger.hilt.internal.GeneratedComponentManager<Any>
