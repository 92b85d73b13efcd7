/*
 * Holds the token selected by the login field of EmailLogin.
 */
package app.graphql

data class Login(val token: String)
