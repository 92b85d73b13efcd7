package app.paywall.subscriptions

/** Marks the fragment component that serves SubscriptionsPaywallFragment; it has no injected fields. */
interface SubscriptionsPaywallInjector
