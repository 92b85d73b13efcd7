package app.paywall3

/**
 * The Adapty placements PaywallActivity opens, by their ids in the Adapty dashboard. The paywall's
 * analytics event follows the type of its placement (PaywallViewModel.createScreen).
 */
enum class PlacementType(override val id: String) : Placement {
    OnboardingPlacement("onboarding"),
    FlashSalePlacement("flash_sale"),
    CancelSurveyPlacement("cancel"),
    ShortcutPlacement("shortcut"),
    ManageSubscriptionPlacement("manage_subscription"),
    AppLaunchPlacement("app_launch"),
    PushNotificationPlacement("push"),
    SettingsScreen("settings"),
    OutOfCreditScreen("out_of_credit"),
    GenerateButtonPlacement("generate_button"),
    CreditButtonPlacement("credit_button"),
    ProButtonPlacement("pro_button");

    /** Every placement of the app is shown; none is switched off. */
    override val isEnabled: Boolean
        get() = true

    companion object {
        /** The launcher shortcut "offer". */
        val Shortcut: PlacementType = ShortcutPlacement

        /**
         * The paywall page inside onboarding. Its products are read directly, so it is no
         * PaywallActivity placement and has no analytics type of its own.
         */
        val OnboardingCM: Placement = CustomPlacement("onboarding_cm")
    }
}
