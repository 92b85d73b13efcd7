/*
 * Holds a predict result; both video and status may be null.
 */
package app.graphql

data class Predict(val video: VideoRef?, val status: String?)
