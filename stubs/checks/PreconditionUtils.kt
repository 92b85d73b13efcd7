// Stand-in for Hilt's Preconditions under the name the shrunk build gave it.
package checks

typealias PreconditionUtils = preconditions.Checks

typealias Conditions = preconditions.Checks
