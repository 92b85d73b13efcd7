package t8

/** What the fragment component implements for the promo code sheet. */
interface PromoFragmentInjector
