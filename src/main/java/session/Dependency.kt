/*
 * Pairs a mutex with a mutable subscriber slot that starts out null.
 */
package session

import subscriber.Subscriber
import sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)
