/*
 * A splash screen fragment built on a base binding fragment. In onCreate it launches two
 * coroutines in the fragment's lifecycle scope. In onViewCreated it starts an endless fading
 * animation on the logo and a one-second animator running from 0 to 100, whose frames go to an
 * AnimatorUpdateHandler. createShortcut publishes a dynamic launcher shortcut that opens
 * MainActivity, and onLayoutChanged moves the progress bar up by the given margin.
 */
package com.callevel.caldaza.ui.splash

import analytics.Screen
import analytics.ScreenId
import app.media.BaseBindingFragment
import databinding.FragmentSplashBinding
import splash.SplashBindingInflater
import splash.SplashDataLoader
import splash.SplashLifecycleLauncher
import ui.clicks.AnimatorUpdateHandler
import kotlinx.coroutines.launch
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.lifecycleScope
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity

class SplashFragment : BaseBindingFragment<FragmentSplashBinding>(SplashBindingInflater.INSTANCE) {

    override val event: Screen get() = ScreenId.Splash

    override fun onLayoutChanged(height: Int, margin: Int) {
        val linear = binding.linearProgress
        val layoutParams = linear.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is added to the current value, not swapped in, so calls build on each other:
        // a base of 16 with a margin of 24 gives 40, and a second call gives 64.
        layoutParams.bottomMargin += margin
        linear.layoutParams = layoutParams
    }

    fun createShortcut() {
        val shortcutIntent = Intent(requireActivity(), MainActivity::class.java)
        shortcutIntent.action = Intent.ACTION_VIEW
        // The extra carries the same string that serves as the shortcut id.
        shortcutIntent.putExtra(MainActivity.SHORTCUT_PAGE, "shortcut_offer")
        
        // A fixed id means pushDynamicShortcut updates the existing shortcut rather than adding
        // another.
        val shortcut = ShortcutInfoCompat.Builder(requireActivity(), "shortcut_offer").apply {
            setShortLabel(getString(R.string.shortcut_short))
            setLongLabel(getString(R.string.shortcut_long))
            setIcon(IconCompat.createWithResource(requireActivity(), R.drawable.ic_splash))
            setIntents(listOf(shortcutIntent).toTypedArray())
        }.build()
        
        ShortcutManagerCompat.pushDynamicShortcut(requireActivity(), shortcut)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These coroutines use the fragment's lifecycleScope, not the view's, so they keep running
        // across view recreation until the fragment is destroyed.
        lifecycleScope.launch { SplashLifecycleLauncher() }

        lifecycleScope.launch { SplashDataLoader() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Start alpha animation
        val blinkAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            // Running 0 to 1 over 800 ms and then reversing gives a 1600 ms fade in and out that
            // repeats until the animation is cleared.
            duration = 800
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        binding.logo.startAnimation(blinkAnimation)

        // Animate 0 to 100
        val animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 1000
            // With the decelerating interpolator the value climbs quickly and then slows as it
            // nears 100.
            interpolator = DecelerateInterpolator()
            addUpdateListener(AnimatorUpdateHandler(4, this@SplashFragment))
        }
        animator.start()
    }

}
