/*
 * Shows a bottom sheet that asks for a user name. onCreateView inflates the layout, checks six
 * required child views, and keeps the root, the text input and the button in a GetUserNameBinding.
 * onViewCreated wires a text change listener to the input and a click handler to the button. It
 * then starts a UsernameSheetStartObserver for this sheet. The username view model belongs to the
 * sheet, while the result view model is shared through a navigation graph, and showUsernameError
 * reports an error in a one-button alert dialog.
 */
package com.callevel.caldaza.ui.feed.username

import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import ui.clicks.ClickHandler
import app.ui.binding.GetUserNameBinding
import app.ui.text.TextChangedListener
import app.username.sheet.UsernameSheetStartObserver
import app.username.sheet.UsernameViewModel
import base.BaseBottomSheetFragment
import ui.result.support.ResultViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class GetUserNameBottomSheet : BaseBottomSheetFragment() {

    @JvmField
    var _binding: GetUserNameBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has stored a binding.
     */
    val binding get() = _binding!!

    /**
     * The result screen's view model, kept by the result graph's entry (2131362615, R.id.ChatFragment),
     * so a saved name refreshes the screen the sheet was opened from.
     */
    @JvmField
    internal val resultViewModel: Lazy<ResultViewModel> = hiltNavGraphViewModels(2131362615)

    /**
     * viewModels() scopes this view model to the sheet itself, so each new sheet instance gets its
     * own.
     */
    @JvmField
    internal val usernameViewModel: Lazy<UsernameViewModel> = viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558433, container, false)
        // id reported when a required child view is missing
        var missingId = 2131362092
        // Lookups stop at the first missing view, and missingId already holds that view's id, so
        // the exception below names it.
        if (ViewBindings.findChildViewById(view, 2131362092) as MaterialTextView? != null) {
            missingId = 2131362129
            if (ViewBindings.findChildViewById(view, 2131362129) as BottomSheetDragHandleView? != null) {
                missingId = 2131362139
                val editText = ViewBindings.findChildViewById(view, 2131362139) as TextInputEditText?
                if (editText != null) {
                    missingId = 2131362633
                    val button = ViewBindings.findChildViewById(view, 2131362633) as MaterialButton?
                    if (button != null) {
                        missingId = 2131362791
                        if (ViewBindings.findChildViewById(view, 2131362791) as TextInputLayout? != null) {
                            missingId = 2131362809
                            if (ViewBindings.findChildViewById(view, 2131362809) as MaterialTextView? != null) {
                                // A root that is not a ConstraintLayout throws ClassCastException
                                // here.
                                val root = view as ConstraintLayout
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val editText: TextView = binding.input
        editText.addTextChangedListener(TextChangedListener(1, this))
        binding.button.setOnClickListener(ClickHandler(8, this))

        // lifecycleScope follows the fragment's lifecycle rather than its view's, so the observer
        // coroutine runs until the fragment is destroyed.
        lifecycleScope.launch { UsernameSheetStartObserver(this@GetUserNameBottomSheet).invoke() }

    }

    /**
     * A null argument falls back to string resource 2132017785; the chosen value becomes the
     * format argument of the dialog message.
     */
    fun showUsernameError(maxUsernameChars: String?) {
        // shown value is cut to 80 characters
        val usernameChars = maxUsernameChars?.let { it.take(80) } ?: getString(2132017785)
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(2132017801)
        val message = getString(2132017800, usernameChars)
        builder.setMessage(message)
        // A positive button with no listener just dismisses the dialog when tapped; show builds
        // and displays it in one call.
        builder.setPositiveButton(2132017799, null).show()
    }
}
