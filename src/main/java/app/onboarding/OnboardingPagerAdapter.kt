/*
 * Builds one fragment per onboarding item for a ViewPager2, choosing the fragment class from the
 * item's runtime type. It passes the item's data in an argument Bundle keyed by the companion's
 * constants. Every page gets its position, prompt and feature pages also get their video and text,
 * and the subscription page gets only its position.
 */
package app.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding.OnboardingPaywallFragment

/**
 * The onboarding tour's pages, one fragment per item, chosen by the item's type: the prompt page,
 * the feature pages and the paywall page. Each page gets its position and what it shows as
 * arguments.
 */
class OnboardingPagerAdapter(fragment: Fragment, val pages: List<*>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        val args = Bundle()
        args.putInt(ARGS_POSITION_KEY, position)
        // pages is List<*>, so the type check happens here; an item of any other type, including
        // null, throws IllegalArgumentException.
        val page: Fragment = when (val item = pages[position]) {
            is Text2VideoPromote -> {
                args.putString(ARGS_URI_KEY, item.videoUri)
                args.putString(ARGS_PROMPT_KEY, item.videoPrompt)
                OnboardingTxtVidFragment()
            }
            is OnboardingPage -> {
                args.putString(ARGS_URI_KEY, item.videoUrl)
                args.putString(ARGS_TITLE_KEY, item.title)
                args.putString(ARGS_DESC_KEY, item.description)
                args.putSerializable(ARGS_SCREEN_EVENT_KEY, item.screenId)
                args.putSerializable(ARGS_CONTINUE_CLICK_EVENT_KEY, item.continueClickEvent)
                OnboardingPage2Fragment()
            }
            is SubscriptionPage -> OnboardingPaywallFragment()
            else -> throw IllegalArgumentException("No page for $item")
        }
        // Arguments go on before the fragment is returned, so they travel with it when the system
        // recreates the fragment.
        page.arguments = args
        return page
    }

    companion object {
        /**
         * Each key string equals its name. OnboardingPaywallFragment reads the position through
         * the literal "ARGS_POSITION_KEY", so changing this value breaks that read.
         */
        const val ARGS_POSITION_KEY = "ARGS_POSITION_KEY"
        const val ARGS_URI_KEY = "ARGS_URI_KEY"
        const val ARGS_PROMPT_KEY = "ARGS_PROMPT_KEY"
        const val ARGS_TITLE_KEY = "ARGS_TITLE_KEY"
        const val ARGS_DESC_KEY = "ARGS_DESC_KEY"
        const val ARGS_SCREEN_EVENT_KEY = "ARGS_SCREEN_EVENT_KEY"
        const val ARGS_CONTINUE_CLICK_EVENT_KEY = "ARGS_CONTINUE_CLICK_EVENT_KEY"
    }
}
