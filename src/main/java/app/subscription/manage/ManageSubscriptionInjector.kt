package app.subscription.manage

/** Marks the fragment component that serves ManageSubscriptionFragment; it has no injected fields. */
interface ManageSubscriptionInjector
