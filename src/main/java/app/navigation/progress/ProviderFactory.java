/*
 * Builds one object per integer index. get switches on providerIndex to choose a constructor and
 * pulls the constructor arguments from providers on SingletonComponent and on an ViewModelComponentImpl.
 * Every get call constructs a new instance, so any reuse depends on how callers wrap this factory.
 * Values from providers come back as Object and are cast to the type each constructor needs, so a
 * provider returning another type fails with ClassCastException at that cast. Several cases also
 * assemble helpers such as use cases and repositories inline instead of fetching them from a
 * provider.
 */
package app.navigation.progress;

import analytics.AnalyticManager;

import app.media.VideoCacheManager;

import app.preferences.UserSession;

import app.repository.GenerateRepository;
import app.repository.OnboardingRepository;
import app.repository.CategoryRepository;
import app.repository.UserRepository;
import app.repository.FeedRepository;
import app.repository.ExploreRepository;
import app.repository.RemoteConfigSource;

import app.startup.AppStartup;
import app.startup.PurchaseUseCase;
import app.startup.RegisterUserUseCase;
import app.startup.VideoGenerator;

import dagger.internal.Provider;

import app.polling.GenerateStatusPoller;

import app.startup.SyncUserUseCase;

import usecase.LoginUseCase;
import com.callevel.caldaza.ui.settings.promo.RedeemPromoCodeUseCase;

public final class ProviderFactory implements Provider {
    /**
     * Source of singleton-scoped dependencies and of the loader factory's context.
     */
    public final SingletonComponent component;
    /**
     * Supplies savedState, the use case methods, and the providers for VideoGenerator,
     * PurchaseUseCase and RegisterUserUseCase.
     */
    public final ViewModelComponentImpl viewModelComponent;
    /**
     * Fixed at construction. Valid values are 0 through 28, and any other value makes get throw.
     */
    public final int providerIndex;

    public ProviderFactory(SingletonComponent singletonComponent, ViewModelComponentImpl viewModelComponent, int index) {
        this.component = singletonComponent;
        this.viewModelComponent = viewModelComponent;
        this.providerIndex = index;
    }

    @Override
    public final Object get() {
        // Copied into locals once, so every case reads the same references.
        ViewModelComponentImpl viewModelComponent = this.viewModelComponent;
        SingletonComponent singletonComponent = this.component;
        int index = this.providerIndex;
        switch (index) {
            case 0:
                return new paywall.blackfriday.BlackFridayPaywallViewModel();
            case 1:
                return new app.crop.CropSettingsViewModel();
            case 2:
                // Cases 2 and 24 pass identical arguments, so RalveViaToolViewModel and RenveRexViewModel receive the same
                // context, session, video generator, repository and saved state.
                return new app.ralvevia.tool.RalveViaToolViewModel(singletonComponent.contextHolder.context, (UserSession) singletonComponent.userSessionProvider.get(), (VideoGenerator) viewModelComponent.videoGeneratorProvider.get(), (CategoryRepository) singletonComponent.categoryRepositoryProvider.get(), viewModelComponent.savedState);
            case 3:
                // Builds a fresh VideoGenerator from a new generate use case. Cases 2 and 24
                // instead take theirs from viewModelComponent.videoGeneratorProvider.
                return new VideoGenerator(viewModelComponent.generateUseCase());
            case 4:
                return new feed.FeedViewModel((FeedRepository) singletonComponent.feedRepositoryProvider.get(), (UserSession) singletonComponent.userSessionProvider.get());
            case 5:
                return new app.explore.GenerateViewModel((GenerateRepository) singletonComponent.generateRepositoryProvider.get(), (ExploreRepository) singletonComponent.exploreRepositoryProvider.get(), viewModelComponent.generateUseCase(), (UserSession) singletonComponent.userSessionProvider.get(), (RemoteConfigSource) singletonComponent.remoteConfigSourceProvider.get(), singletonComponent.contextHolder.context);
            case 6:
                return new app.history.HistoryViewModel((GenerateRepository) singletonComponent.generateRepositoryProvider.get(), (UserRepository) singletonComponent.userRepositoryProvider.get());
            case 7:
                // Inline helpers read their dependencies through viewModelComponent.singletonComponent,
                // while the outer arguments use this.component. These are two separately held
                // references.
                return new login.LoginViewModel(new LoginUseCase((UserRepository) viewModelComponent.singletonComponent.userRepositoryProvider.get()), (AnalyticManager) singletonComponent.analyticManagerProvider.get());
            case 8:
                // Creates a new GenerateStatusPoller and a new AppStartup on every call, alongside
                // the MainViewModel instance. userSessionProvider and analyticManagerProvider are each read
                // several times here, once for each object that needs them.
                return new app.paywall2.MainViewModel(new GenerateStatusPoller((GenerateRepository) viewModelComponent.singletonComponent.generateRepositoryProvider.get(), (UserSession) viewModelComponent.singletonComponent.userSessionProvider.get()), (UserSession) singletonComponent.userSessionProvider.get(), (AnalyticManager) singletonComponent.analyticManagerProvider.get(), new AppStartup(viewModelComponent.singletonComponent.contextHolder.context, (AnalyticManager) viewModelComponent.singletonComponent.analyticManagerProvider.get(), (UserSession) viewModelComponent.singletonComponent.userSessionProvider.get(), (GenerateRepository) viewModelComponent.singletonComponent.generateRepositoryProvider.get(), viewModelComponent.updateUserMembershipUseCase(), viewModelComponent.authenticateUserUseCase(), (VideoCacheManager) viewModelComponent.singletonComponent.videoCacheManagerProvider.get()));
            case 9:
                return new app.subscription.manage.ManageSubscriptionViewModel();
            case 10:
                return new app.onboarding.OnboardingPaywallViewModel();
            case 11:
                return new app.onboarding.OnboardingViewModel((OnboardingRepository) singletonComponent.onboardingRepositoryProvider.get());
            case 12:
                return new app.paywall4.PaywallCancelViewModel();
            case 13:
                return new app.paywall.credit.PaywallCreditViewModel();
            case 14:
                return new com.callevel.caldaza.ui.paywall.flashsale.FlashSaleViewModel();
            case 15:
                // Cases 15 and 23 each build their own SyncUserUseCase with identical arguments
                // rather than sharing one instance.
                return new app.paywall3.PaywallViewModel(new SyncUserUseCase(viewModelComponent.authenticateUserUseCase(), (GenerateRepository) viewModelComponent.singletonComponent.generateRepositoryProvider.get(), (UserSession) viewModelComponent.singletonComponent.userSessionProvider.get()), (PurchaseUseCase) viewModelComponent.purchaseUseCaseProvider.get());
            case 16:
                // Builds PurchaseUseCase directly, whereas case 15 obtains one through
                // viewModelComponent.purchaseUseCaseProvider.
                return new PurchaseUseCase((AnalyticManager) singletonComponent.analyticManagerProvider.get(), viewModelComponent.updateUserMembershipUseCase(), (UserSession) singletonComponent.userSessionProvider.get(), viewModelComponent.authenticateUserUseCase());
            case 17:
                return new com.callevel.caldaza.ui.settings.promo.PromoViewModel(new RedeemPromoCodeUseCase((UserRepository) viewModelComponent.singletonComponent.userRepositoryProvider.get(), viewModelComponent.authenticateUserUseCase()), (AnalyticManager) singletonComponent.analyticManagerProvider.get());
            case 18:
                return new ui.report.ReportViewModel((UserRepository) singletonComponent.userRepositoryProvider.get(), (GenerateRepository) singletonComponent.generateRepositoryProvider.get(), viewModelComponent.savedState);
            case 19:
                return new ui.result.support.ResultViewModel((GenerateRepository) singletonComponent.generateRepositoryProvider.get(), (ExploreRepository) singletonComponent.exploreRepositoryProvider.get(), (UserRepository) singletonComponent.userRepositoryProvider.get(), (UserSession) singletonComponent.userSessionProvider.get(), (FeedRepository) singletonComponent.feedRepositoryProvider.get(), viewModelComponent.savedState);
            case 20:
                return new app.onboarding.review.ReviewViewModel((OnboardingRepository) singletonComponent.onboardingRepositoryProvider.get(), (AnalyticManager) singletonComponent.analyticManagerProvider.get());
            case 21:
                // Index 21 wraps the RegisterUserUseCase from viewModelComponent's provider. Index 22
                // builds the same type directly from userRepositoryProvider.
                return new app.username.sheet.UsernameViewModel((RegisterUserUseCase) viewModelComponent.registerUserUseCaseProvider.get());
            case 22:
                return new RegisterUserUseCase((UserRepository) singletonComponent.userRepositoryProvider.get());
            case 23:
                return new ui.settings.SyncViewModel((UserSession) singletonComponent.userSessionProvider.get(), new SyncUserUseCase(viewModelComponent.authenticateUserUseCase(), (GenerateRepository) viewModelComponent.singletonComponent.generateRepositoryProvider.get(), (UserSession) viewModelComponent.singletonComponent.userSessionProvider.get()));
            case 24:
                return new renverex.RenveRexViewModel(singletonComponent.contextHolder.context, (UserSession) singletonComponent.userSessionProvider.get(), (VideoGenerator) viewModelComponent.videoGeneratorProvider.get(), (CategoryRepository) singletonComponent.categoryRepositoryProvider.get(), viewModelComponent.savedState);
            case 25:
                return new app.studio.StudioViewModel((UserSession) singletonComponent.userSessionProvider.get(), (CategoryRepository) singletonComponent.categoryRepositoryProvider.get());
            case 26:
                return new app.paywall.subscriptions.SubscriptionsPaywallViewModel();
            case 27:
                return new app.survey.CancelSurveyViewModel();
            case 28:
                return new app.survey.SurveyPageViewModel();
            default:
                // Carries the unmatched index, for example 29, as the error message.
                throw new AssertionError(index);
        }
    }
}
