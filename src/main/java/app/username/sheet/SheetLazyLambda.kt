/*
 * A Function0 that returns a value chosen by kind: for kind 0, the back-stack entry with a fixed
 * destination id from the sheet's nav controller; for any other kind, the sheet itself.
 */
package app.username.sheet

import com.callevel.caldaza.ui.feed.username.GetUserNameBottomSheet
import androidx.navigation.fragment.findNavController

class SheetLazyLambda(
    private val sheet: GetUserNameBottomSheet,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        if (kind == 0) {
            sheet.findNavController().getBackStackEntry(2131362615)
        } else {
            // any other kind: the sheet itself
            sheet
        }
}
