/*
 * Inflates nav_settings with a NavigatorProvider built by hand, outside the app's navigation, and
 * maps each settings action to its destination's class name. Navigators for graphs, fragments and
 * dialogs are added before inflate, so every destination type in the graph has a navigator to
 * build it. Nothing is navigated, so no screen is ever created.
 */
package com.callevel.caldaza.ui.settings

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavType
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.callevel.caldaza.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Nothing in the code opens the language, help center, sign-in, manage-subscription or promo
 * screens but the settings rows: the ids SettingsClickListener navigates to must lead there.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsGraphTest {
    @Test
    fun theSettingsRowsLeadToTheirScreens() {
        // A plain FragmentActivity only supplies a context and fragment manager for the
        // navigators.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        // android.R.id.content is the container id, which stays unused because nothing navigates.
        provider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        provider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        val graph = NavInflater(activity, provider).inflate(R.xml.nav_settings)
        val settings = graph.findNode(R.id.settings)!!
        // A fragment destination gives its class, otherwise a dialog one. A missing action or node
        // throws NullPointerException, and any other destination type throws ClassCastException.
        fun screen(actionId: Int) = graph.findNode(settings.getAction(actionId)!!.destinationId)!!.let {
            (it as? FragmentNavigator.Destination)?.className ?: (it as DialogFragmentNavigator.Destination).className
        }

        assertEquals(R.id.settings, graph.startDestinationId)
        assertEquals("com.callevel.caldaza.ui.settings.SettingsFragment", (settings as FragmentNavigator.Destination).className)
        val ui = "com.callevel.caldaza.ui.settings"
        // The action ids are named unlike their screens, so only the class names show where each
        // row leads.
        assertEquals("$ui.language.LanguageChangeBottomSheet", screen(R.id.blog))
        assertEquals("$ui.helpcenter.HelpCenterFragment", screen(R.id.changeLog))
        assertEquals("$ui.login.LoginBottomSheetFragment", screen(R.id.resources))
        assertEquals("$ui.managesub.ManageSubscriptionFragment", screen(R.id.documentsFragment))
        assertEquals("$ui.promo.PromoBottomSheetFragment", screen(R.id.appList))
        assertEquals("$ui.LegalFragment", screen(R.id.action_settingsFragment_to_legalFragment2))
        val legal = graph.findNode(settings.getAction(R.id.action_settingsFragment_to_legalFragment2)!!.destinationId)!!
        // getValue throws if the legal destination declares no "url" argument, and the assertion
        // then requires that argument to be a String.
        assertEquals(NavType.StringType, legal.arguments.getValue("url").type)
    }
}
