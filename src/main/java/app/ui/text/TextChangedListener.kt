/*
 * Routes the end of each text edit to one of two sheets, chosen by kind: 1 is the user-name sheet,
 * any other kind the promo sheet. target is cast to the type its kind expects, so a mismatched
 * pair throws ClassCastException on the first edit.
 */
package app.ui.text

import android.text.Editable
import android.text.TextWatcher
import com.callevel.caldaza.ui.feed.username.GetUserNameBottomSheet
import com.callevel.caldaza.ui.settings.promo.PromoBottomSheetFragment

class TextChangedListener(
    val kind: Int,
    val target: Any
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Any kind other than 1 falls through to the promo sheet.
        when (kind) {

            1 -> (target as GetUserNameBottomSheet).apply {
                // Reads the bound input rather than s, and binding!! throws if the sheet's binding
                // is null.
                binding!!.button.isEnabled = !binding!!.input.text.isNullOrBlank()
            }

            else -> (target as PromoBottomSheetFragment).apply {
                // Needs at least five characters and not only blanks: ABCD keeps the button
                // disabled, ABCDE enables it.
                binding!!.button.isEnabled = !s.isNullOrBlank() && s.toString().length >= 5
            }

        }
    }
}
