package app.explore

import android.content.DialogInterface
import com.callevel.caldaza.ui.generate.GenerateFragment

/**
 * The refused-prompt dialog's positive button: kind 1 brings the keyboard back to edit the prompt.
 */
class ErrorDialogClickListener(
    private val fragment: GenerateFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> fragment.showKeyboard()
        }
    }
}
