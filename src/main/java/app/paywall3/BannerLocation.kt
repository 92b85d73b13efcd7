package app.paywall3

/**
 * The placement behind each paywall entry point of the app's screens.
 */
object BannerLocation {
    /** Read by onboarding for its template, and opened at the end of onboarding. */
    val ONBOARDING: PlacementType = PlacementType.OnboardingPlacement
    val onboardingPlacement: PlacementType = ONBOARDING

    /** Prefetched at start-up. */
    val APP_START: PlacementType = PlacementType.AppLaunchPlacement

    val GenerateButton: PlacementType = PlacementType.GenerateButtonPlacement
    val CreditButton: PlacementType = PlacementType.CreditButtonPlacement
    val ProButton: PlacementType = PlacementType.ProButtonPlacement
    val OutOfCredits: PlacementType = PlacementType.OutOfCreditScreen
    val SettingsBanner: PlacementType = PlacementType.SettingsScreen

    /** Shown at the end of the cancel survey. */
    val CancelOffer: PlacementType = PlacementType.CancelSurveyPlacement

    /** The special offer that follows a subscription paywall closed without a purchase. */
    val SPECIAL_OFFER: PlacementType = PlacementType.FlashSalePlacement

    /**
     * The placements whose paywall, closed without a purchase, is followed by SPECIAL_OFFER: the
     * subscription paywalls the user opens from a screen, and the one at app start.
     */
    val offerTriggerIds: Set<String> = setOf(
        APP_START.id,
        GenerateButton.id,
        CreditButton.id,
        ProButton.id,
        SettingsBanner.id,
    )
}
