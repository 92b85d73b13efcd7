package app.result

class PayloadResult<out T> : AppResult<T> {
    constructor(value: T)

    constructor(name: String?, payload: Map<*, *>?, kind: Int) {
        // Only the payload variant requires a map.
        if (kind == 3) {
            // Throws IllegalArgumentException when kind is 3 and payload is null.
            requireNotNull(payload)
        }
    }
}
