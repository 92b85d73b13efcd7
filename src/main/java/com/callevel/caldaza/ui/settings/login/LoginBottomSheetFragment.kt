/*
 * Shows a login form in a bottom sheet, with two text fields and a submit button. onCreateView
 * inflates the layout, checks each required child and stores a FeedOptionsBinding. onViewCreated
 * dereferences that binding with !!, so onCreateView must run first. onViewCreated attaches a
 * SubmitStateWatcher to each field, sends the text of both fields to LoginViewModel.login when
 * secondView is clicked, and starts collectLoginState. The companion's updateSubmitState enables
 * secondView only when both fields meet its length rule.
 */
package com.callevel.caldaza.ui.settings.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseBottomSheetFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FeedOptionsBinding
import kotlinx.coroutines.launch
import login.LoginViewModel

@AndroidEntryPoint
class LoginBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Assigned only in onCreateView, once all required views are found.
     */
    var binding: FeedOptionsBinding? = null

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    val viewModel by viewModels<LoginViewModel>()

    /**
     * Each field gets its own SubmitStateWatcher, built with this fragment and a different index:
     * 0 for firstView and 1 for thirdView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.firstView as TextInputEditText).addTextChangedListener(
            SubmitStateWatcher(
                this,
                0
            )
        )
        (binding!!.thirdView as TextInputEditText).addTextChangedListener(
            SubmitStateWatcher(
                this,
                1
            )
        )
        // Sends the text of both fields as it is, without trimming.
        binding!!.secondView.setOnClickListener {
            viewModel.login(
                (binding!!.firstView as TextInputEditText).text.toString(),
                (binding!!.thirdView as TextInputEditText).text.toString()
            )
        }
        // The collection runs in the view lifecycle scope and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectLoginState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558436, container, false)
        // Looks up each child view; the id of the first missing one is reported
        var missingId = 2131362092
        if ((ViewBindings.findChildViewById(view, 2131362092) as MaterialTextView?) != null) {
            missingId = 2131362129
            if ((ViewBindings.findChildViewById(view, 2131362129) as BottomSheetDragHandleView?) != null) {
                missingId = 2131362142
                val emailEditText = ViewBindings.findChildViewById(view, 2131362142) as TextInputEditText?
                if (emailEditText != null) {
                    missingId = 2131362143
                    if ((ViewBindings.findChildViewById(view, 2131362143) as TextInputLayout?) != null) {
                        missingId = 2131362372
                        val submitButton = ViewBindings.findChildViewById(view, 2131362372) as MaterialButton?
                        if (submitButton != null) {
                            missingId = 2131362535
                            val passwordEditText = ViewBindings.findChildViewById(view, 2131362535) as TextInputEditText?
                            if (passwordEditText != null) {
                                missingId = 2131362536
                                if ((ViewBindings.findChildViewById(view, 2131362536) as TextInputLayout?) != null) {
                                    missingId = 2131362809
                                    if ((ViewBindings.findChildViewById(view, 2131362809) as MaterialTextView?) != null) {
                                        // Only the two edit texts and the submit button are passed
                                        // in. The text views, the drag handle and the input
                                        // layouts only have to exist.
                                        binding = FeedOptionsBinding(
                                            view as ConstraintLayout,
                                            emailEditText,
                                            submitButton,
                                            passwordEditText,
                                            1
                                        )

                                        return binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Throws with the resource name of the first view that was found missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * Applies the same rule to both fields: the text must be non-blank and at least 5
         * characters long. Spaces count toward the length, so " abcd" (length 5) passes while
         * "abcd" fails.
         */
        fun updateSubmitState(loginFragment: LoginBottomSheetFragment) =
            loginFragment.run {
                val isEmailValid = (binding!!.firstView as TextInputEditText).run {
                    !text.isNullOrBlank() && text.toString().length >= 5
                }
                val isPasswordValid = (binding!!.thirdView as TextInputEditText).run {
                    !text.isNullOrBlank() && text.toString().length >= 5
                }
                // The function's value is Unit, because the run block ends in an assignment.
                binding!!.secondView.isEnabled = isEmailValid && isPasswordValid
            }
    }

}
