package app.paywall.credit

/** Marks the fragment component that serves PaywallCreditFragment; it has no injected fields. */
interface CreditPaywallInjector
