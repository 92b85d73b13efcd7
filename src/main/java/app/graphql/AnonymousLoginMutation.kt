/*
 * Describes the AnonymousLogin mutation for Apollo. Its rcUserId and optional fcmId variables are
 * written as JSON by serializeVariables(), and the adapter parses the userLogin token in the reply
 * into UserLoginData. name(), id(), document() and rootField() give Apollo the operation's fixed
 * text and identity.
 */
package app.graphql

import app.api.adapters.UserLoginAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.PresentAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Equality and hashing come from the data class, so two mutations with the same rcUserId and fcmId
 * compare equal.
 */
data class AnonymousLoginMutation(
  val rcUserId: String,
  val fcmId: Optional<String?>
) : Mutation<UserLoginData> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    writer.name("rcUserId")
    StringAdapter.toJson(writer, customScalarAdapters, rcUserId)
    // fcmId is only written when a value is present
    if (fcmId is Optional.Present) {
      writer.name("fcmId")
      // PresentAdapter unwraps the Present value, so Optional.Present(null) still writes "fcmId":
      // null, while Optional.Absent leaves the key out.
      PresentAdapter(NullableStringAdapter).toJson(writer, customScalarAdapters, fcmId)
    }
  }

  override fun adapter(): Adapter<UserLoginData> = UserLoginAdapter.obj()

  override fun id(): String = "949277337ed4d54adf88d3a1be1f4e3561136c9754760e5a88ec19e0b0a02b69"

  /**
   * fcmId is a nullable String here, so leaving it out in serializeVariables() is accepted by this document.
   */
  override fun document(): String =
    "mutation AnonymousLogin(${'$'}rcUserId: String!, ${'$'}fcmId: String) { userLogin(rcUserId: ${'$'}rcUserId, fcmId: ${'$'}fcmId) { token } }"

  override fun rootField(): CompiledField = MUTATION_ROOT

  override fun name(): String = "AnonymousLogin"

  override fun toString(): String = "AnonymousLoginMutation(rcUserId=$rcUserId, fcmId=$fcmId)"
}
