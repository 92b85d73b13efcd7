package caldaza.model

/** The state of the user's subscription, read from the store's profile (Manage subscription). */
enum class MembershipStatus {
    ACTIVE,
    EXPIRED,
    CANCELLED,

    /** In a paid introductory period. */
    INTRO,

    /** In a free trial. */
    TRIAL,

    /** Active under another kind of offer, such as a promotional one. */
    UNKNOWN,
}

/** Where the user's subscription was bought. GRANTED: given by the backend, with no store purchase. */
enum class MembershipSource {
    GRANTED,
    PLAY_STORE,
    APP_STORE,
    WEB,
    PROMOTIONAL,
    UNKNOWN,
}
