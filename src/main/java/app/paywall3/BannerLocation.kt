package app.paywall3

/**
 * The placement behind each paywall entry point of the app's screens.
 */
object BannerLocation {
    /** Read by onboarding for its template, and opened at the end of onboarding. */
    val ONBOARDING: PaywallPlacement = PlacementType.OnboardingPlacement
    val onboardingPlacement: PaywallPlacement = ONBOARDING

    /** Prefetched at start-up. */
    val APP_START: PaywallPlacement = PlacementType.AppLaunchPlacement

    val GenerateButton: PaywallPlacement = PlacementType.GenerateButtonPlacement
    val CreditButton: PaywallPlacement = PlacementType.CreditButtonPlacement
    val ProButton: PaywallPlacement = PlacementType.ProButtonPlacement
    val OutOfCredits: PaywallPlacement = PlacementType.OutOfCreditScreen
    val SettingsBanner: PaywallPlacement = PlacementType.SettingsScreen

    /** Shown at the end of the cancel survey. */
    val CancelOffer: PaywallPlacement = PlacementType.CancelSurveyPlacement

    /** The special offer that follows a subscription paywall closed without a purchase. */
    val SPECIAL_OFFER: PaywallPlacement = PlacementType.FlashSalePlacement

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
