package app.graphql

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.ObjectType

/*
 * The root field of the mutations' data. The app keeps no normalized cache, so it carries no
 * compiled selections.
 */
internal val MUTATION_ROOT: CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
