/*
 * Wraps the non-null usePromo result returned by the UsePromo mutation.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation


data class UsePromoData(val usePromo: UsePromo) : Mutation.Data {

    override fun toString(): String {
        return "Data(usePromo=$usePromo)"
    }
}
