/*
 * Holds the feed id returned when a publish request is made. toString prints that one field.
 */
package caldaza.model

data class PublishRequestResponse(
    val feedId: String
) {
    override fun toString(): String {
        return "PublishRequestResponse(feedId=$feedId)"
    }
}
