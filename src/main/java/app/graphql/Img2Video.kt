/*
 * Holds the img2Video result; both status and video may be null.
 */
package app.graphql

data class Img2Video(val status: String?, val video: Img2VideoRef?)
