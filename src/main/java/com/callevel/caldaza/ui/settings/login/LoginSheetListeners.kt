package com.callevel.caldaza.ui.settings.login

import android.text.Editable
import android.text.TextWatcher
import feed.UiStateCollector

/**
 * Watches one field of the login sheet (field 0 the email, 1 the password) and re-checks both
 * after each edit, so the submit button is enabled only while both hold at least five characters.
 */
class SubmitStateWatcher(val fragment: LoginBottomSheetFragment, val field: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        LoginBottomSheetFragment.updateSubmitState(fragment)
    }
}

/**
 * Shows each sign-in outcome: an error as a snackbar, success by closing the sheet. Suspends for as
 * long as the caller's scope lives.
 */
suspend fun LoginBottomSheetFragment.collectLoginState() {
    viewModel.events.collect(UiStateCollector(16, this))
}
