/*
 * Creates view models from a fixed table that maps each view model class to a ProviderFactory
 * index. create looks the class up in INDICES, builds a new ViewModelComponentImpl around a
 * SavedStateHandle taken from the creation extras, and asks a ProviderFactory with that index for
 * the instance. The same table feeds keys and ViewModelComponentImpl.getHiltViewModelMap, so a
 * class missing from it cannot be made by either path. of reaches the SingletonComponent through
 * the application object.
 */
package app.navigation.progress

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.callevel.caldaza.CaldazaApp

/**
 * Makes the app's view models through ProviderFactory, each with its own ViewModelComponentImpl (its saved
 * state and view-model-scoped use cases).
 */
class ViewModelFactory(private val component: SingletonComponent) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // A class with no entry throws IllegalArgumentException here and never returns null.
        val index = INDICES[modelClass] ?: throw IllegalArgumentException("No provider for ${modelClass.name}")
        // Every call builds its own component, so no two view models share saved state or
        // view-model-scoped use cases. The unchecked cast holds only if the index matches the
        // class.
        return ProviderFactory(component, ViewModelComponentImpl(component, extras.createSavedStateHandle()), index).get() as T
    }

    /**
     * Indices 3, 16 and 22 are left out because ViewModelComponentImpl uses them for its own
     * providers.
     */
    companion object {
        /**
         * The ProviderFactory index of each view model.
         */
        val INDICES: Map<Class<*>, Int> = mapOf(
            paywall.blackfriday.BlackFridayPaywallViewModel::class.java to 0,
            app.crop.CropSettingsViewModel::class.java to 1,
            app.ralvevia.tool.RalveViaToolViewModel::class.java to 2,
            feed.FeedViewModel::class.java to 4,
            app.explore.GenerateViewModel::class.java to 5,
            app.history.HistoryViewModel::class.java to 6,
            login.LoginViewModel::class.java to 7,
            app.paywall2.MainViewModel::class.java to 8,
            app.subscription.manage.ManageSubscriptionViewModel::class.java to 9,
            app.onboarding.OnboardingPaywallViewModel::class.java to 10,
            app.onboarding.OnboardingViewModel::class.java to 11,
            app.paywall4.PaywallCancelViewModel::class.java to 12,
            app.paywall.credit.PaywallCreditViewModel::class.java to 13,
            com.callevel.caldaza.ui.paywall.flashsale.FlashSaleViewModel::class.java to 14,
            app.paywall3.PaywallViewModel::class.java to 15,
            com.callevel.caldaza.ui.settings.promo.PromoViewModel::class.java to 17,
            ui.report.ReportViewModel::class.java to 18,
            ui.result.support.ResultViewModel::class.java to 19,
            app.onboarding.review.ReviewViewModel::class.java to 20,
            app.username.sheet.UsernameViewModel::class.java to 21,
            ui.settings.SyncViewModel::class.java to 23,
            renverex.RenveRexViewModel::class.java to 24,
            app.studio.StudioViewModel::class.java to 25,
            app.paywall.subscriptions.SubscriptionsPaywallViewModel::class.java to 26,
            app.survey.CancelSurveyViewModel::class.java to 27,
            app.survey.SurveyPageViewModel::class.java to 28,
        )

        /** The class names Hilt's view model factory asks the view model holders for. */
        fun keys(): Set<String> = INDICES.keys.mapTo(HashSet<String>()) { it.name }

        /**
         * Throws ClassCastException if the application object is not a CaldazaApp.
         */
        fun of(context: Context) = ViewModelFactory((context.applicationContext as CaldazaApp).component)
    }
}
