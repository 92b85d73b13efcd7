package com.callevel.caldaza.ui.settings.promo

/** What the fragment component implements for the promo code sheet. */
interface PromoFragmentInjector : PromoComponent
