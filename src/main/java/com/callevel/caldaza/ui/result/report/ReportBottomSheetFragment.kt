/*
 * Hosts a report form as a bottom sheet and gives it a Hilt component through a wrapped context.
 * The wrapper is built once and shared by getContext, both onAttach overloads and the layout
 * inflater, and the component manager is created lazily on first use. onCreateView checks that
 * each required child view exists and stores a binding, which onViewCreated then needs, so the
 * view must be created before it is set up. Once the view exists, the button gets a click handler
 * and the view model's events are collected for as long as the view lives.
 */
package com.callevel.caldaza.ui.result.report

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch
import bindings.FragmentBinding
import ui.clicks.ClickHandler
import feed.UiStateCollector
import ui.report.ReportFragmentComponent
import ui.report.ReportViewModel
import base.BaseBottomSheetFragment

class ReportBottomSheetFragment : BaseBottomSheetFragment(), GeneratedComponentManager<Any> {
    /**
     * Holds the host context wrapped with the fragment's component; it is built once by
     * initializeComponentContext and then returned by getContext.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Read when the wrapper is built; it decides whether getContext returns null once the fragment
     * no longer has a host context.
     */
    var disableGetContextFix = false
    /**
     * Read outside the lock on the fast path of generatedComponent, so a write made under the lock
     * is seen by other threads.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Stays null until onCreateView finds every required view, and onViewCreated dereferences it
     * with !!.
     */
    var binding: FragmentBinding? = null
    val componentManagerLock = Any()
    /**
     * Both onAttach overloads can run during one attach, and this flag makes the component be
     * requested only once.
     */
    var injected = false
    val viewModel: ReportViewModel by viewModels()

    /**
     * Only the first call does any work, so later calls keep the first wrapper and flag even if
     * the host context has changed since.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * With no host context and the flag off, this returns null. Otherwise it returns the wrapper,
     * building it on first use, so with the flag on a detached fragment still hands out its old
     * wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // The check passes on a first attach, when there is no wrapper yet, or on a reattach to
        // the same activity, and fails for a different activity.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Injects through the generated component
            generatedComponent() as ReportFragmentComponent
        }
    }

    /**
     * This overload does not check that the activity is the same, unlike the Activity one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Injects through the generated component
            generatedComponent() as ReportFragmentComponent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached to the container, because the fragment manager adds the
        // returned view itself.
        val view = inflater.inflate(2131558439, container, false)
        // Id of the first required child view that is missing
        var missingId = 2131362092
        // Each level sets missingId to the next ID before looking it up, so if the first two
        // lookups succeed and the third fails, the error names that third view.
        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362092) != null) {
            missingId = 2131362129
            if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131362129) != null) {
                missingId = 2131362221
                if (ViewBindings.findChildViewById<TextInputEditText>(view, 2131362221) != null) {
                    missingId = 2131362222
                    if (ViewBindings.findChildViewById<TextInputLayout>(view, 2131362222) != null) {
                        missingId = 2131362607
                        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362607)
                        if (button != null) {
                            missingId = 2131362809
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362809) != null) {
                                // The cast requires a ConstraintLayout root and throws otherwise.
                                val root = view as ConstraintLayout
                                // Only the button and root are kept; the other views are checked
                                // for presence only.
                                binding = FragmentBinding(1, button, root)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into a readable entry name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked locking gives one manager per fragment even when the first calls come from
     * several threads at once.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * The cloned inflater carries the component wrapper, so views inflated through it see the
     * fragment's component context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.content as MaterialButton).setOnClickListener(ClickHandler(16, this))
        // The collection runs in the view lifecycle's scope and is cancelled when the view is
        // destroyed, so it never outlives the view it updates.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.collect(UiStateCollector(13, this@ReportBottomSheetFragment)) }
    }
}
