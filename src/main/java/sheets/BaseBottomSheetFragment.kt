package sheets

/** The app's bottom sheet base, named as the promo sheet names it. */
typealias BaseBottomSheetFragment = base.BaseBottomSheetFragment
