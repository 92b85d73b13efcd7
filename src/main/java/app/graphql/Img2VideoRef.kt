package app.graphql

data class Img2VideoRef(val id: String) {

    /**
     * toString labels the value "Video", not the class name Img2VideoRef.
     */
    override fun toString(): String {
        return "Video(id=$id)"
    }
}
