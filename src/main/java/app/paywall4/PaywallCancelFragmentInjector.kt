package app.paywall4

/** Marks the fragment component that serves PaywallCancelFragment; it has no injected fields. */
interface PaywallCancelFragmentInjector
