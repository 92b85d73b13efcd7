/*
 * Fragment-level component that implements the injector interfaces of every screen named in its
 * declaration, plus the view-model entry point and the component marker. It holds only two
 * references, the application-wide SingletonComponent and the ActivityComponentImpl it was created under,
 * so anything it provides must come through those. The class is final and concrete yet declares no
 * methods, so none of the interfaces it implements can leave an abstract method unimplemented.
 * Adding a screen whose injector interface declares abstract methods would therefore require
 * adding those methods here.
 */
package app.navigation.progress;

import feed.FeedFragmentInjector;
import feed.FeedOptionsSheetInjector;
import feed.LikeBlockSheetInjector;

import app.username.sheet.UsernameSheetInjector;

import app.explore.GenerateFragmentInjector;

import app.history.HistoryFragmentInjector;

import app.onboarding.OnboardingPaywallInjector;

import app.onboarding.review.ReviewFragmentInjector;

import categorydetail.CategoryDetailInjector;

import detail.DetailScreenInjector;

import paywall.blackfriday.BlackFridayPaywallInjector;

import app.paywall4.PaywallCancelFragmentInjector;

import generated.ComponentMarker;

import app.paywall.credit.CreditPaywallInjector;

import app.paywall.flashsale.FlashSalePaywallInjector;

import app.paywall.subscriptions.SubscriptionsPaywallInjector;

import ui.result.support.ResultFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import lifecycle.ViewModelEntryPoint;

import ui.report.ReportFragmentComponent;

import ui.settings.SettingsComponent;

import options.OptionListInjector;

import login.LoginFragmentInjector;

import app.subscription.manage.ManageSubscriptionInjector;

import app.survey.SurveyFragmentInjector;

import support.SupportScreenInjector;

import com.callevel.caldaza.ui.settings.promo.PromoFragmentInjector;

import app.studio.StudioFragmentInjector;

import app.ralvevia.tool.RalveViaToolInjector;

import renverex.RenveRexInjector;

public final class FragmentComponentImpl implements FeedFragmentInjector, FeedOptionsSheetInjector, LikeBlockSheetInjector, UsernameSheetInjector, GenerateFragmentInjector, OptionListInjector, HistoryFragmentInjector, OnboardingPaywallInjector, ReviewFragmentInjector, BlackFridayPaywallInjector, PaywallCancelFragmentInjector, CreditPaywallInjector, FlashSalePaywallInjector, SubscriptionsPaywallInjector, DetailScreenInjector, ResultFragmentInjector, ReportFragmentComponent, SettingsComponent, SupportScreenInjector, LoginFragmentInjector, ManageSubscriptionInjector, SurveyFragmentInjector, PromoFragmentInjector, StudioFragmentInjector, CategoryDetailInjector, RalveViaToolInjector, RenveRexInjector, ViewModelEntryPoint, ComponentMarker {
    /**
     * Activity-level component this view component was created under. It gives access to the
     * scoped component and the key registry.
     */
    public final ActivityComponentImpl parentComponent;
    /**
     * Same kind of singleton component the root holds, but passed separately rather than read
     * through parentComponent.
     */
    public final SingletonComponent singletonComponent;

    public FragmentComponentImpl(SingletonComponent singletonComponent, ActivityComponentImpl rootComponent) {
        this.singletonComponent = singletonComponent;
        this.parentComponent = rootComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return parentComponent.getHiltInternalFactoryFactory();
    }
}
