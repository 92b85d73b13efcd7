package app.paywall.flashsale

/** Marks the fragment component that serves PaywallFlashSaleFragment; it has no injected fields. */
interface FlashSalePaywallInjector
