package app.paywall.credit

import app.paywall.subscriptions.CreditPackageUiModel

/** The credit packs paywall as shown: its title, the three packs and the benefit lines. */
data class PaywallCreditData(
    val title: String,
    val packages: List<CreditPackageUiModel>,
    val benefits: List<String>,
)
