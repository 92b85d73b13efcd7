/*
 * Everything the paywall screen shows: a title, the package rows and the benefit strings.
 */
package app.paywall.subscriptions

data class SubscriptionsPaywallData(
  val title: String,
  val packages: List<PackageUiModel>,
  val benefits: List<String>,
)
