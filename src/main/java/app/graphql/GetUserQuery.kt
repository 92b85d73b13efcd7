/*
 * Describes the variable-free GetUser query, which reads the user profile's premium flag, premium
 * expiry date and credit totals, and its adapter parses the reply into GetUserData. Because
 * serializeVariables() writes nothing, every instance sends the same request.
 */
package app.graphql

import app.api.adapters.UserProfileQueryAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class GetUserQuery : Query<GetUserData> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
  }

  override fun adapter(): Adapter<GetUserData> = UserProfileQueryAdapter.obj()

  override fun id(): String = "0b0565d308fca9b4bb7c232cdb8e310a4a72f48ca84ce07c620e8ec5b71a6011"

  override fun document(): String =
    "query GetUser { getUserProfile { isPremium premiumExpiryDate totalCredit { dailyCredit extra total } } }"

  /**
   * Only an object of exactly this class is equal, not a subclass. hashCode() uses the class, so
   * equal queries share one hash.
   */
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == GetUserQuery::class.java

  override fun hashCode(): Int = GetUserQuery::class.hashCode()

  override fun rootField(): CompiledField = QUERY_ROOT

  override fun name(): String = "GetUser"
}
