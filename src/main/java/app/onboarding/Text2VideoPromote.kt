/*
 * Onboarding item holding a video prompt and a bundled asset video URI, both with defaults.
 */
package app.onboarding

data class Text2VideoPromote(
    val videoPrompt: String = "Two scarf-wearing grizzlies walk upright past 90s Cairo cars under dim street lamps.",
    val videoUri: String = "file:///android_asset/onboarding_1.webm"
) : OnboardingItem()
