/*
 * Finds the category whose id matches the fragment's navigation argument in the view model's
 * current UI state, then shows its name in the top bar and hands its tools to the list's adapter.
 */
package ui.studio.categorydetail

import app.studio.StudioViewModel
import com.callevel.caldaza.ui.studio.categoryDetail.ToolCategoryDetailFragment
import databinding.FragmentToolCategoryDetailBinding

class CategoryDetailLoader(val fragment: ToolCategoryDetailFragment) {
    fun load() {
        val viewModel = fragment.viewModel.value as StudioViewModel
        val categoryId = fragment.args.value.categoryId

        // No data, no category list or no matching id all end as null, and load returns without
        // touching the views.
        val category = try {
            viewModel.uiState.value.data?.categories?.find { it.id == categoryId }
                ?: throw IllegalArgumentException("Required value was null.")
        } catch (e: Exception) {
            null
        } ?: return

        (fragment.binding as FragmentToolCategoryDetailBinding).topBar.title = category.name
        (fragment.binding as FragmentToolCategoryDetailBinding).contentList.apply {
            (adapter as ToolCategoryAdapter).submitList(category.tools)
        }
    }
}
