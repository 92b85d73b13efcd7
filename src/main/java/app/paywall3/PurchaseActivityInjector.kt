package app.paywall3

/** Marks the activity component that serves PaywallActivity; the activity has no injected fields. */
interface PurchaseActivityInjector
