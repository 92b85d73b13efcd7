/*
 * Lets the user pick an app language from radio buttons in a bottom sheet and apply it.
 * onCreateView inflates the layout, checks that each required child exists and stores a
 * SettingsSwitchBinding. onViewCreated uses that binding without a null check, so the two must run
 * in that order. onViewCreated also reads the app's current locale, checks the matching button,
 * attaches RadioCheckListener to the radio group and stores the language in the selection flow. A
 * click on sixthView applies the selected language app-wide through AppCompatDelegate and
 * dismisses the sheet.
 */
package com.callevel.caldaza.ui.settings.language

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.lifecycleScope
import base.BaseBottomSheetFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsSwitchBinding
import java.util.Locale
import kotlinx.coroutines.launch
import caldaza.model.Language
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint
class LanguageChangeBottomSheet : BaseBottomSheetFragment() {

    /**
     * Set only in onCreateView, after every required view is found, and read with !! in
     * onViewCreated.
     */
    var binding: SettingsSwitchBinding? = null

    /**
     * The checked language, as a flow for collectSelection.
     */
    val selection = MutableStateFlow<Language?>(null)

    /**
     * Reads and writes go straight to selection.value, so setting a different value here emits it
     * to collectors of selection.
     */
    var selectedLanguage: Language?
        get() = selection.value
        set(value) {
            selection.value = value
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentLocale = AppCompatDelegate.getApplicationLocales()
        // getApplicationLocales returns an empty list when no app-specific locale has been set. In
        // that case get(0) is null and the device default locale is used.
        val locale = currentLocale.get(0) ?: Locale.getDefault()
        // Matches on the language code alone, so a locale such as pt-BR matches any Language whose
        // locale has the language pt. With no match, Language.DEFAULT is used.
        val language =
            Language.all.find { it.locale.language == locale.language } ?: Language.DEFAULT
        selectedLanguage = language

        binding!!.run {
            // Pick the radio button that matches the current language
            val currentButton: CompoundButton = when (language.ordinal) {
                1 -> fourthView as CompoundButton
                2 -> fifthView as CompoundButton
                3 -> thirdView as CompoundButton
                else -> secondView as CompoundButton
            }
            // The button is checked before the listener is attached on the next line, so this
            // initial check does not reach RadioCheckListener.
            currentButton.isChecked = true
            (firstView as RadioGroup).setOnCheckedChangeListener(RadioCheckListener(this@LanguageChangeBottomSheet))
            // Only the language code is passed as the tag, so any region in the chosen locale is
            // dropped. With nothing selected, the sheet just dismisses without changing locales.
            sixthView.setOnClickListener {
                selectedLanguage?.let {
                    AppCompatDelegate.setApplicationLocales(
                        LocaleListCompat.forLanguageTags(it.locale.language)
                    )
                }
                dismiss()
            }
        }
        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectSelection()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558434, container, false)
        // Looks up each child view; the id of the first missing one is reported
        var missingId = 2131361992
        val radioGroup = ViewBindings.findChildViewById(view, 2131361992) as RadioGroup?
        if (radioGroup != null) {
            missingId = 2131362129
            if ((ViewBindings.findChildViewById(view, 2131362129) as BottomSheetDragHandleView?) != null) {
                missingId = 2131362155
                val englishButton = ViewBindings.findChildViewById(view, 2131362155) as MaterialRadioButton?
                if (englishButton != null) {
                    missingId = 2131362245
                    val frenchButton = ViewBindings.findChildViewById(view, 2131362245) as MaterialRadioButton?
                    if (frenchButton != null) {
                        missingId = 2131362251
                        val spanishButton = ViewBindings.findChildViewById(view, 2131362251) as MaterialRadioButton?
                        if (spanishButton != null) {
                            missingId = 2131362337
                            val portugueseButton = ViewBindings.findChildViewById(view, 2131362337) as MaterialRadioButton?
                            if (portugueseButton != null) {
                                missingId = 2131362633
                                val confirmButton = ViewBindings.findChildViewById(view, 2131362633) as MaterialButton?
                                if (confirmButton != null) {
                                    missingId = 2131362809
                                    if ((ViewBindings.findChildViewById(view, 2131362809) as MaterialTextView?) != null) {
                                        // The drag handle and the text view only have to exist;
                                        // they are not passed into the binding.
                                        binding = SettingsSwitchBinding(
                                            view as ConstraintLayout,
                                            radioGroup,
                                            englishButton,
                                            frenchButton,
                                            spanishButton,
                                            portugueseButton,
                                            confirmButton,
                                            0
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
        // Reached when any lookup fails. getResourceName turns the recorded id into its resource
        // name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
