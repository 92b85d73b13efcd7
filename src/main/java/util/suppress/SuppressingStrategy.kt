package util.suppress

import W8.a_2

open class SuppressingStrategy : V8.b_2 {
    constructor() : super(0)

    constructor(kind: Int) : super(0)

    // Below version 19 the base implementation is used instead of addSuppressed
    final override fun a(cause: Throwable, exception: Throwable) {
        // A null version is treated as recent, so addSuppressed is used.
        val version = a_2.b
        if (version != null && version < 19) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
