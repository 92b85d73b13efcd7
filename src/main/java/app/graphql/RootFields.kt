package app.graphql

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.ObjectType

/*
 * The root fields of the queries' and the mutations' data. The app keeps no normalized cache, so
 * they carry no compiled selections.
 */
internal val QUERY_ROOT: CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

internal val MUTATION_ROOT: CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
