/*
 * Whether an item is liked; there is no third, undecided state.
 */
package caldaza.model

enum class LikeState {
    LIKED,
    UNLIKED
}
