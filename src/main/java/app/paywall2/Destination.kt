package app.paywall2

import caldaza.model.User

/**
 * Where the app goes once the start-up sequence is done, with the loaded user.
 */
interface Destination {
    val user: User
}
