/*
 * Empty class with no members or behaviour.
 */
package app.coroutine

class Companion2 {
}
