package com.callevel.caldaza.ui.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.navigation.progress.ViewModelFactory
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's activities: their view models come from the app's components, their fragments' components
 * from the activity's component, and a full-screen loading overlay can be shown over the content.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val activityComponentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = activityComponentManager.generatedComponent()

    private var loadingOverlay: View? = null

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(this)

    /**
     * Shows or hides the overlay; while shown it takes every touch.
     */
    open fun setLoading(loading: Boolean) {
        val overlay = loadingOverlay ?: FrameLayout(this).apply {
            isClickable = true
            setBackgroundColor(0x66000000)
            addView(
                CircularProgressIndicator(context).apply { isIndeterminate = true },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
            addContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }.also { loadingOverlay = it }
        overlay.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showLoading(show: Boolean) = setLoading(show)
}
