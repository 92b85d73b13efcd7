/*
 * Exception whose message is the problem text, carrying an error code and optional detail.
 */
package app.api.scalars

class VideoItem(problem: String, val code: ApiErrorCode, val detail: String?) : Exception(problem)
