package session

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

/**
 * The subscriber starts as null and can be attached after the mutex exists.
 */
data class Dependency(val mutex: Mutex, var subscriber: SessionSubscriber? = null)
