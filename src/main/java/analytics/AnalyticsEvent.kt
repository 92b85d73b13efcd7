package analytics

/**
 * The app's standard events, each sent under its own name with no params. An enum, so
 * Serializable: an onboarding page carries its continue-click event in its arguments Bundle.
 */
enum class AnalyticsEvent(override val eventName: String) : StandardEvent {
    WelcomePageContinueClick("welcome_page_continue_click"),
    ReviewPageContinueClick("review_page_continue_click"),
    OnboardingEffectsContinueClick("onboarding_effects_continue_click"),
    OnboardingKissingContinueClick("onboarding_kissing_continue_click"),
    OnboardingPaywallContinueClick("onboarding_paywall_continue_click"),
    OnboardingPaywallCloseClick("onboarding_paywall_close_click"),
    OnboardingPaywallRestoreClick("onboarding_paywall_restore_click"),
    OnboardingCompleted("onboarding_completed"),
    InspireMeClick("inspire_me_click"),
    PresetsClick("presets_click"),
    AddPhotoClick("add_photo_click"),
    GenerateButtonClick("generate_button_click"),
    CreditButtonClick("credit_button_click"),
    ProButtonClick("pro_button_click"),
    ExploreTryClick("explore_try_click"),
    ExploreDetailClick("explore_detail_click"),
    ShareVideoClick("share_video_click"),
    DownloadVideoClick("download_video_click"),
    TryVideoClick("try_video_click"),
    HistoryVideoClick("history_video_click"),
}
