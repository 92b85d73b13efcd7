package t8

import com.callevel.caldaza.ui.settings.promo.PromoComponent

/** What the fragment component implements for the promo code sheet. */
interface PromoFragmentInjector : PromoComponent
