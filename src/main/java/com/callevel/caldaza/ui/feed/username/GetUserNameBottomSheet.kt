package com.callevel.caldaza.ui.feed.username

import viewmodel.ViewModelDelegate
import suppliers.FragmentSupplier
import ui.clicks.ClickHandler
import bindings.GetUserNameBinding
import textwatchers.TextChangedListener
import runtime.LazyMode
import runtime.LazyFactory
import feed.ViewModelFactoryLambda
import feed.ViewModelStoreLambda
import app.username.sheet.UsernameSheetStartObserver
import app.username.sheet.ViewModelOwnerLambda
import usernamesheet.ViewModelDefaultLambda
import app.username.sheet.UsernameViewModel
import usernamesheet.BaseBottomSheetFragment
import ui.result.support.ResultViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.V_2
import com.google.android.gms.internal.measurement.z1_2
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlin.text.E_2
import coroutines.CoroutineLauncher
import dialogs.DialogBuilder

class GetUserNameBottomSheet : BaseBottomSheetFragment() {

    @JvmField
    var _binding: GetUserNameBinding? = null
    private val binding get() = _binding!!

    @JvmField
    val viewModel: ViewModelDelegate

    @JvmField
    val sharedViewModel: ViewModelDelegate

    /**
     * viewModel and sharedViewModel each get their store, extras and factory from their own lazy
     * owner.
     */
    init {
        val ownerLazy = LazyFactory.lazy(ViewModelOwnerLambda(this, 0))
        val storeProducer = ViewModelStoreLambda(ownerLazy, 4)
        val viewModelClass = ResultViewModel::class
        val extrasProducer = ViewModelStoreLambda(ownerLazy, 5)
        val factoryProducer = ViewModelFactoryLambda(this, ownerLazy, 2)
        viewModel = ViewModelDelegate(viewModelClass, storeProducer, factoryProducer, extrasProducer)
        val parentOwner = ViewModelOwnerLambda(this, 1)
        // sharedViewModel resolves its owner through a separate lambda, so it can live in a
        // different store than viewModel.
        val parentOwnerLazy = LazyFactory.lazyWithMode(LazyMode.NONE, FragmentSupplier(6, parentOwner))
        val sharedViewModelClass = UsernameViewModel::class
        val sharedStoreProducer = ViewModelDefaultLambda(parentOwnerLazy, 0)
        val sharedExtrasProducer = ViewModelDefaultLambda(parentOwnerLazy, 1)
        val sharedFactoryProducer = ViewModelFactoryLambda(this, parentOwnerLazy, 3)
        sharedViewModel = ViewModelDelegate(sharedViewModelClass, sharedStoreProducer, sharedFactoryProducer, sharedExtrasProducer)
    }

    override fun onCreateView(i: LayoutInflater, vg: ViewGroup?, sis: Bundle?): View {
        val view = i.inflate(2131558433, vg, false)
        // id reported when a required child view is missing
        var missingId = 2131362092
        // missingId is advanced before each lookup, so the error names the child that was absent.
        if (z1_2.l(view, 2131362092) as MaterialTextView? != null) {
            missingId = 2131362129
            if (z1_2.l(view, 2131362129) as BottomSheetDragHandleView? != null) {
                missingId = 2131362139
                val editText = z1_2.l(view, 2131362139) as TextInputEditText?
                if (editText != null) {
                    missingId = 2131362633
                    val button = z1_2.l(view, 2131362633) as MaterialButton?
                    if (button != null) {
                        missingId = 2131362791
                        if (z1_2.l(view, 2131362791) as TextInputLayout? != null) {
                            missingId = 2131362809
                            if (z1_2.l(view, 2131362809) as MaterialTextView? != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws.
                                val root = view as ConstraintLayout
                                // Only the root, the edit text and the button are kept; the other
                                // children are checked for presence only.
                                _binding = GetUserNameBinding(root, editText, button)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, sis: Bundle?) {
        // _binding was set by onCreateView, so reading binding here does not throw.
        val editText: TextView = binding.editText
        editText.addTextChangedListener(TextChangedListener(1, this))
        binding.button.setOnClickListener(ClickHandler(8, this))

        // This is launched on every view creation, so it starts again whenever the view is
        // recreated.
        CoroutineLauncher.launch(V_2.e(this), null, UsernameSheetStartObserver(this, null), 3)

    }

    /**
     * A null argument falls back to a string resource instead of the supplied text.
     */
    fun showUsernameError(maxUsernameChars: String?) {
        // shown value is cut to 80 characters
        val usernameChars = maxUsernameChars?.let { E_2.y(80, it) } ?: getString(2132017785)
        val builder = DialogBuilder(requireContext(), 0)
        builder.setTitle(2132017801)
        // The formatted message uses the cut value, so a 100-character input shows only its first
        // 80 characters.
        val message = getString(2132017800, usernameChars)
        builder.params.message = message
        // The positive button gets no listener of its own.
        builder.setPositiveButton(2132017799, null).show()
    }
}
