/*
 * The view-model-scoped part of the DI graph: one per view model, holding that view model's saved
 * state, the providers ProviderFactory reads, and the use cases built for it.
 */
package app.navigation.progress;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.explore.GenerateUseCase;
import app.preferences.UserSession;
import app.repository.GenerateRepository;
import app.repository.UserRepository;
import app.startup.AuthenticateUserUseCase;
import app.startup.UpdateCreditBalanceUseCase;
import app.startup.UpdateUserMembershipUseCase;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.internal.Provider;

import generated.ComponentMarker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the Hilt view-model component together with the factories entry point, so
 * HiltViewModelFactory can read the view-model map straight from an instance that Builder
 * produced.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, ComponentMarker, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public final SingletonComponent singletonComponent;
    /**
     * Stored exactly as Builder passed it, which is null when build runs before savedStateHandle
     * is ever called, since nothing here checks it.
     */
    public final SavedStateHandle savedState;
    /**
     * These three providers use the fixed indices 3, 16 and 22, none of which appears as a value
     * in ViewModelFactory.INDICES, so getHiltViewModelMap never hands them out as view models.
     */
    public final Provider videoGeneratorProvider;
    public final Provider purchaseUseCaseProvider;
    public final Provider registerUserUseCaseProvider;

    public ViewModelComponentImpl(SingletonComponent singletonComponent, SavedStateHandle savedState) {
        this.singletonComponent = singletonComponent;
        this.savedState = savedState;
        // Runs after both fields are assigned, so each ProviderFactory that keeps this component
        // sees singletonComponent and savedState already set.
        this.videoGeneratorProvider = new ProviderFactory(singletonComponent, this, 3);
        this.purchaseUseCaseProvider = new ProviderFactory(singletonComponent, this, 16);
        this.registerUserUseCaseProvider = new ProviderFactory(singletonComponent, this, 22);
    }

    /** Refreshes credits and the subscription state. */
    public UpdateUserMembershipUseCase updateUserMembershipUseCase() {
        // The repository is read once and given to both use cases built here; each call builds new
        // use case objects and nothing is cached between calls.
        UserRepository repository = (UserRepository) singletonComponent.userRepositoryProvider.get();
        return new UpdateUserMembershipUseCase(repository, new UpdateCreditBalanceUseCase(repository));
    }

    /** Signs the user in to the backend. */
    public AuthenticateUserUseCase authenticateUserUseCase() {
        // Calls updateUserMembershipUseCase, so userRepositoryProvider is read twice per call,
        // once here and once inside that method, and a new membership use case is built each time.
        return new AuthenticateUserUseCase(
                (UserRepository) singletonComponent.userRepositoryProvider.get(),
                (UserSession) singletonComponent.userSessionProvider.get(),
                updateUserMembershipUseCase());
    }

    /** Starts a generation and refreshes the membership afterwards. */
    public GenerateUseCase generateUseCase() {
        // Like authenticateUserUseCase, it reads userSessionProvider and embeds a freshly built
        // membership use case on every call.
        return new GenerateUseCase(
                (GenerateRepository) singletonComponent.generateRepositoryProvider.get(),
                (UserSession) singletonComponent.userSessionProvider.get(),
                updateUserMembershipUseCase());
    }

    /** One provider per view model class name, each making its view model with this holder. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // A new map is built on each call, keyed by Class.getName; for example feed.FeedViewModel
        // maps to a ProviderFactory with index 4, and no view model exists until Hilt calls get on
        // that provider.
        Map<String, javax.inject.Provider<ViewModel>> map = new HashMap<>();
        for (Map.Entry<Class<?>, Integer> entry : ViewModelFactory.Companion.getINDICES().entrySet()) {
            map.put(entry.getKey().getName(), new ProviderFactory(singletonComponent, this, entry.getValue()));
        }
        return map;
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        // Reports no assisted view models, so every view model goes through the map above.
        return Collections.emptyMap();
    }

    /** Makes a holder for each view model Hilt's factory creates. */
    public static final class Builder implements ViewModelComponentBuilder {
        /**
         * Kept for the builder's whole life, so every component it builds shares this singleton
         * component.
         */
        private final SingletonComponent singletonComponent;
        private SavedStateHandle savedState;

        public Builder(SingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Overwrites any earlier handle; build uses the last one set.
            this.savedState = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // The lifecycle is dropped, and the built component keeps no reference to it.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each call returns a new component with new ProviderFactory instances.
            return new ViewModelComponentImpl(singletonComponent, savedState);
        }
    }
}
