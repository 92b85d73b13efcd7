package com.callevel.caldaza.ui.studio.categoryDetail

import analytics.Screen
import analytics.ScreenId
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.callevel.caldaza.R
import app.media.BaseBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.ToolCategoryDetailBinding
import kotlinx.coroutines.launch
import app.studio.StudioViewModel

/**
 * Lists the tools of one studio category.
 */
@AndroidEntryPoint
class ToolCategoryDetailFragment :
    BaseBindingFragment<ToolCategoryDetailBinding>(ToolCategoryDetailBinding::inflate) {

    override val event: Screen = ScreenId.StudioDetail

    private val navArgs: ToolCategoryDetailFragmentArgs by navArgs()

    // Shared with the other studio screens through the navigation graph's back stack entry.
    private val viewModel by hiltNavGraphViewModels<StudioViewModel>(R.id.studio_navigation)

    private val onToolClick: (Any) -> Unit = { tool -> viewModel.openTool(tool) }

    // Moves the app bar below the top inset and keeps the list clear of the bottom inset.
    override fun onLayoutChanged(top: Int, bottom: Int) {
        // Adds the inset to the margin already set, rather than replacing it.
        binding.appBarLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin += top
        }
        val contentList = binding.contentList
        // Bottom padding grows by the inset on top of the layout's own padding.
        contentList.updatePadding(bottom = contentList.paddingBottom + bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Set before collection starts, because the collector below casts this adapter to
        // ToolCategoryAdapter.
        binding.contentList.adapter = ToolCategoryAdapter(onToolClick)

        lifecycleScope.launch {
            // Picks the section whose type name equals navArgs.type, ignoring case. When none
            // matches, the emission is skipped and the title and list keep their last values.
            viewModel.uiState.collect { state ->
                val section = state.sections.find { it.type.name.equals(navArgs.type, ignoreCase = true) }
                    ?: return@collect
                binding.topBar.title = section.title
                (binding.contentList.adapter as ToolCategoryAdapter).submitList(section.items)
            }
        }
    }
}
