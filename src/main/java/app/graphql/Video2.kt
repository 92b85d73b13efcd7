package app.graphql

data class Video2(val id: String) {

    /**
     * toString labels the value "Video", not the class name Video2.
     */
    override fun toString(): String {
        return "Video(id=$id)"
    }
}
