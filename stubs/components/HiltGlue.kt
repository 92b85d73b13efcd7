// Stand-in for Hilt's fragment glue under the names the shrunk build gave it; see stubs/managers.
package components

typealias ComponentManager = managers.ComponentManager
typealias HiltContextWrapper = managers.HiltContextWrapper
