package com.callevel.caldaza.ui.settings.language

import android.widget.RadioGroup
import caldaza.model.Language
import com.callevel.caldaza.R

/**
 * Records the language of the radio button the user checks as the sheet's selection.
 */
class RadioCheckListener(private val sheet: LanguageChangeBottomSheet) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        sheet.selectedLanguage = when (checkedId) {
            R.id.settings_language_es -> Language.SPANISH
            R.id.settings_language_pt -> Language.PORTUGUESE
            R.id.settings_language_fr -> Language.FRENCH
            else -> Language.ENGLISH
        }
    }
}

/**
 * Enables the confirm button only while the checked language differs from the one in use when the
 * sheet opened. Suspends until the caller's scope ends.
 */
suspend fun LanguageChangeBottomSheet.collectSelection() {
    val inUse = selectedLanguage
    selection.collect { language ->
        binding!!.sixthView.isEnabled = language != null && language != inUse
    }
}
