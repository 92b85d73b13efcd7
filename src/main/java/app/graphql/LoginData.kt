/*
 * Wraps the login result; login is nullable, unlike its token.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation


data class LoginData(val login: Login?) : Mutation.Data {

    override fun toString(): String {
        return "Data(login=$login)"
    }
}
