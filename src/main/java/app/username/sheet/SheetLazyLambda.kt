package app.username.sheet

import com.callevel.caldaza.ui.feed.username.GetUserNameBottomSheet
import navigation.NavigationHelper

class SheetLazyLambda(
    private val sheet: GetUserNameBottomSheet,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Resolved on each call, so the nav controller lookup happens when invoked, not at
     * construction.
     */
    override fun invoke(): Any? =
        if (kind == 0) {
            NavigationHelper.findNavController(sheet).backStack.getEntry(2131362615)
        } else {
            // any other kind: the sheet itself
            sheet
        }
}
