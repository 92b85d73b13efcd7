/*
 * Gives each fixed screen the name its analytics use, and derives the other two Screen values from
 * it, so adding an entry needs only that name.
 */
package analytics

/**
 * The app's fixed screens. An enum, so Serializable: an onboarding page carries its screen in its
 * arguments Bundle.
 */
enum class ScreenId(override val screenName: String) : Screen {
    Splash("splash"),
    OnboardingTxtVidFeature("onboarding_txt_vid_feature"),
    OnboardingEffectsFeature("onboarding_effects_feature"),
    OnboardingKissingFeature("onboarding_kissing_feature"),
    Welcome("welcome"),
    Review("review"),
    Home("home"),
    GenerationInProgress("generation_in_progress"),
    GenerationResult("generation_result"),
    History("history"),
    Showcase("showcase"),
    StudioDetail("studio_detail"),
    SingleInputTool("single_input_tool"),
    DualInputTool("dual_input_tool"),
    Settings("settings"),
    Legal("legal"),
    HelpCenter("help_center"),
    ManageSubscriptions("manage_subscriptions"),
    CancelSurvey("cancel_survey");

    /**
     * Appends "_screen" to the screen name, e.g. Home gives "home_screen".
     */
    override val eventName: String
        get() = "${screenName}_screen"

    /**
     * The constant's own name, e.g. Home gives "Home".
     */
    override val className: String
        get() = name
}
