/*
 * Shows a fixed list of six help articles in a RecyclerView under a toolbar whose navigation
 * button goes back one step in the navigation graph. onLayoutChanged moves the app bar down and
 * pads the bottom of the list by the inset amounts it is given. onViewCreated installs the adapter
 * and then submits the article list.
 */
package com.callevel.caldaza.ui.settings.helpcenter

import analytics.Screen
import analytics.ScreenId
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.media.BaseBindingFragment
import com.callevel.caldaza.R
import databinding.FragmentHelpcenterBinding
import helpcenter.HelpArticleAdapter
import helpcenter.HelpArticle
import helpcenter.HelpArticleDiffCallback
import helpcenter.HelpCenterBindingInflater
import androidx.navigation.fragment.findNavController

class HelpCenterFragment : BaseBindingFragment<FragmentHelpcenterBinding>(HelpCenterBindingInflater.INSTANCE) {

    private val screen = ScreenId.HelpCenter

    override val event: Screen = screen

    /**
     * Adds the top amount to the app bar's current top margin and the bottom amount to the list's
     * current bottom padding, instead of replacing them. With a margin of 8 and a top of 24 the
     * margin becomes 32, and a second call with 24 makes it 56.
     */
    override fun onLayoutChanged(top: Int, bottom: Int) {
        val appBarLayout = binding.appBarLayout
        val params = appBarLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin += top
        appBarLayout.layoutParams = params
        val recyclerView = binding.recyclerView
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            recyclerView.paddingBottom + bottom
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        // The adapter must be set before the cast below, which relies on it being an
        // HelpArticleAdapter.
        binding.recyclerView.adapter = HelpArticleAdapter(HelpArticleDiffCallback.INSTANCE)
        // Each article pairs a title string resource with its body string resource, and the list
        // is submitted in this order.
        val articleList = listOf(
            HelpArticle(R.string.help_game_play_title, R.string.help_game_play),
            HelpArticle(R.string.help_buy_diamonds_title, R.string.help_buy_diamonds),
            HelpArticle(R.string.help_how_to_make_music_title, R.string.help_how_to_make_music),
            HelpArticle(R.string.help_create_graphics_title, R.string.help_create_graphics),
            HelpArticle(R.string.help_advertise_title, R.string.help_advertise),
            HelpArticle(R.string.help_delete_account_title, R.string.help_delete_account)
        )
        (binding.recyclerView.adapter as HelpArticleAdapter).submitList(articleList)
    }

}
