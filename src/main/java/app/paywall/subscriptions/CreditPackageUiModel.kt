/*
 * Immutable display state for one credit package row, with an index and a selection flag.
 */
package app.paywall.subscriptions

data class CreditPackageUiModel(
  val index: Int,
  val isSelected: Boolean,
  val name: String,
  val price: String,
)
