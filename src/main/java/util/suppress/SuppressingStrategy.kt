package util.suppress

open class SuppressingStrategy {
    constructor()

    constructor(kind: Int)

    // Below version 19 addSuppressed is looked up by reflection instead of called directly
    fun a(cause: Throwable, exception: Throwable) {
        // A null version is treated as recent, so addSuppressed is used.
        val version = runCatching { Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int }.getOrNull()?.takeIf { it > 0 }
        if (version != null && version < 19) {
            Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
