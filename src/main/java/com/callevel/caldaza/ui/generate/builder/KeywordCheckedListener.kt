package com.callevel.caldaza.ui.generate.builder

import android.widget.CompoundButton

/**
 * A keyword chip of the prompt builder: checking it adds the keyword to the end of the prompt
 * (comma separated), unchecking it takes the keyword out. The generate screen's prompt follows.
 */
class KeywordCheckedListener(
    private val fragment: PromptBuilderBottomSheetFragment,
    private val label: String,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val viewModel = fragment.viewModel
        val parts = viewModel.prompt.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val updated = if (isChecked) {
            if (label in parts) parts else parts + label
        } else {
            parts - label
        }
        viewModel.setPrompt(updated.joinToString(", "))
        viewModel.emitPrompt()
    }
}
