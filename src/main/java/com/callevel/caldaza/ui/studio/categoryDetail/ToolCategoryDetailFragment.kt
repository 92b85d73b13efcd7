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
import databinding.FragmentToolCategoryDetailBinding
import kotlinx.coroutines.launch
import app.studio.StudioViewModel
import caldaza.model.ImageLayout
import caldaza.model.Tool
import ui.studio.categorydetail.ActionToRalveViaToolFragment
import ui.studio.categorydetail.ActionToRenveRexFragment
import ui.studio.categorydetail.CategoryDetailLoader
import ui.studio.categorydetail.ToolCategoryAdapter
import ui.studio.categorydetail.ToolCategoryDetailFragmentArgs
import ui.studio.categorydetail.ToolCategoryDetailInflater

/**
 * Lists the tools of one studio category.
 */
@AndroidEntryPoint
class ToolCategoryDetailFragment :
    BaseBindingFragment<FragmentToolCategoryDetailBinding>(ToolCategoryDetailInflater::inflate) {

    override val event: Screen = ScreenId.StudioDetail

    val args = navArgs<ToolCategoryDetailFragmentArgs>()

    // Shared with the other studio screens through the navigation graph's back stack entry.
    val viewModel = hiltNavGraphViewModels<StudioViewModel>(R.id.studio_navigation)

    // A tool opens the single- or the two-photo screen by its kind.
    private val onToolClick: (Tool) -> Unit = { tool ->
        findNavController().navigate(
            if (tool.type == ImageLayout.SINGLE_IMAGE) ActionToRenveRexFragment(tool.id) else ActionToRalveViaToolFragment(tool.id)
        )
    }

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

        viewLifecycleOwner.lifecycleScope.launch {
            // Shows the category's name and tools from the studio's state, again on each change.
            // When the category is not there, the title and list keep their last values.
            viewModel.value.uiState.collect { CategoryDetailLoader(this@ToolCategoryDetailFragment).load() }
        }
    }
}
