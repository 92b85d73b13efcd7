/*
 * A bottom sheet fragment that hooks into Hilt by hand: it wraps its context in a component-aware
 * ContextWrapper, builds a FragmentComponentManager lazily, and routes ViewModel creation through
 * Hilt's fragment factory. onCreateView inflates the layout, checks that six child views exist and
 * keeps the button and edit text in a GetUserNameBinding. onViewCreated then adds a text listener
 * to the input and a click handler to the button, and starts a coroutine in the view lifecycle
 * scope. Because binding is set only when onCreateView succeeds, onViewCreated depends on that
 * call order.
 */
package com.callevel.caldaza.ui.settings.promo

import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.ui.binding.GetUserNameBinding
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.internal.Preconditions
import base.BaseBottomSheetFragment
import ui.clicks.ClickHandler
import app.ui.text.TextChangedListener
import android.app.Activity
import android.content.Context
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

class PromoBottomSheetFragment : BaseBottomSheetFragment(), GeneratedComponentManager<Any> {

    /**
     * The wrapper is built on the first attach or getContext call and then reused; it stays null
     * until then.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * Decides whether getContext still hands out the wrapper after super.getContext() has become
     * null.
     */
    var disableGetContextFix = false
    /**
     * The field is volatile so that the unsynchronized first check in generatedComponent sees a
     * manager that another thread has written.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Both onAttach overloads check this flag, so the component cast runs once per instance even
     * if both overloads are called.
     */
    var injected = false
    var binding: GetUserNameBinding? = null
    val viewModel by viewModels<PromoViewModel>()

    /**
     * Only the first call, made while the wrapper is null, builds the wrapper and reads the flag;
     * later attaches keep both values.
     */
    fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // While detached, the fragment returns null as a plain Fragment would; it falls through to
        // the wrapper only when disableGetContextFix is set.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A wrapper left from an earlier attach must resolve to the same activity, so reattaching
        // this instance to a different activity fails here.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Nothing to inject; the cast only checks the component type.
            generatedComponent() as PromoComponent
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as PromoComponent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot false: the container only supplies layout params,
        // and the returned root is added by the fragment machinery.
        val view = inflater.inflate(2131558437, container, false)
        // Every required child view is looked up; the first missing one is reported by its resource name.
        var id = 2131361946
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131361946)
        if (button != null) {
            id = 2131362092
            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362092) != null) {
                id = 2131362129
                if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131362129) != null) {
                    id = 2131362139
                    val editText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131362139)
                    if (editText != null) {
                        id = 2131362791
                        if (ViewBindings.findChildViewById<TextInputLayout>(view, 2131362791) != null) {
                            id = 2131362809
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362809) != null) {
                                // Four of the six views are only checked for presence; just the
                                // root, the button and the edit text go into the binding.
                                val root = view as ConstraintLayout
                                binding = GetUserNameBinding(root, button, editText)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The Hilt factory wraps the default one, so viewModels() can build view models with injected
     * dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // Double-checked creation of the component manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // This cannot be null here, because the block above has assigned it.
        return componentManager!!.generatedComponent()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater makes views inflated by this fragment get a context that carries
        // the Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! depends on onCreateView having stored the binding.
        binding!!.input.addTextChangedListener(
            TextChangedListener(3, this)
        )

        binding!!.button.setOnClickListener(
            ClickHandler(23, this)
        )

        // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed, even if the fragment lives on.
        viewLifecycleOwner.lifecycleScope.launch(block = CollectPromoEventsAction(this))
    }
}
