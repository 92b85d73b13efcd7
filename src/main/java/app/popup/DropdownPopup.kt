/*
 * Builds the whole popup once, in the constructor: a vertical LinearLayout is wrapped in a
 * PopupWindow that sizes itself to its content, and each DropdownItem gets one TextView row. A tap
 * on a row dismisses the window first and then passes that same item to onSelected. Showing the
 * window is left to the holder of popupWindow.
 */
package app.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.dropdown.DropdownItem
import com.callevel.caldaza.R

/**
 * A dropdown list of options under a chip. Tapping an option hands it to onSelected and closes the
 * list; the current choice is marked.
 */
class DropdownPopup(
    context: Context,
    options: List<DropdownItem>,
    private val onSelected: (Any) -> Unit,
) {
    val popupWindow: PopupWindow

    init {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            id = R.id.generate_dropdown_list
        }
        // The last argument makes the window focusable, so it takes input while shown and the back
        // key dismisses it.
        popupWindow = PopupWindow(
            list,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.setBackgroundDrawable(ColorDrawable(context.getColor(R.color.block_background)))
        // Converts 12 dp to pixels for the row padding; at density 2.0 this is 24 px on every
        // side.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        for (option in options) {
            list.addView(TextView(context).apply {
                // Only the text marks the current choice, with a check prefix; all rows stay
                // tappable.
                text = if (option.selected) "✓ ${option.description}" else option.description
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    popupWindow.dismiss()
                    onSelected(option)
                }
            })
        }
    }
}
