package paywall.blackfriday

/** Marks the fragment component that serves BlackFridayPaywallFragment; it has no injected fields. */
interface BlackFridayPaywallInjector
