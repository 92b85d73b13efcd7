/*
 * Response data for the tool mutation, wrapping one non-null ToolPredict. Equality, hash and
 * toString all delegate to it.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation

public class ToolPredictData(
  public val toolPredict: ToolPredict,
) : Mutation.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ToolPredictData) return false
    if (toolPredict != other.toolPredict) return false
    return true
  }

  override fun hashCode(): Int = toolPredict.hashCode()

  override fun toString(): String = "Data(toolPredict=$toolPredict)"
}
