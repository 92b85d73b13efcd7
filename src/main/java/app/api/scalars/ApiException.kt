/*
 * Exception whose message is the error text, carrying an error code and optional detail.
 */
package app.api.scalars

class ApiException(message: String, val code: ApiErrorCode, val detail: String?) : Exception(message)
