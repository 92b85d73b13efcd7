/*
 * The view-model-scoped part of the DI graph: one per view model, holding that view model's saved
 * state, the providers ProviderFactory reads, and the use cases built for it.
 */
package app.navigation.progress;

import androidx.lifecycle.SavedStateHandle;

import app.preferences.UserSession;
import app.repository.ConfigRepository;
import app.startup.AuthenticateUserUseCase;
import app.startup.UpdateCreditBalanceUseCase;
import app.startup.UpdateUserMembershipUseCase;

import dagger.internal.Provider;

public final class EditorHolder {
    public final SingletonComponent singletonComponent;
    public final SavedStateHandle savedState;
    public final Provider videoGeneratorProvider;
    public final Provider purchaseUseCaseProvider;
    public final Provider registerUserUseCaseProvider;

    public EditorHolder(SingletonComponent singletonComponent, SavedStateHandle savedState) {
        this.singletonComponent = singletonComponent;
        this.savedState = savedState;
        this.videoGeneratorProvider = new ProviderFactory(singletonComponent, this, 3);
        this.purchaseUseCaseProvider = new ProviderFactory(singletonComponent, this, 16);
        this.registerUserUseCaseProvider = new ProviderFactory(singletonComponent, this, 22);
    }

    /** Refreshes credits and the subscription state. */
    public UpdateUserMembershipUseCase statusChecker() {
        ConfigRepository repository = (ConfigRepository) singletonComponent.storageProvider.get();
        return new UpdateUserMembershipUseCase(repository, new UpdateCreditBalanceUseCase(repository));
    }

    /** Signs the user in to the backend. */
    public AuthenticateUserUseCase requestedStatus() {
        return new AuthenticateUserUseCase(
                (ConfigRepository) singletonComponent.storageProvider.get(),
                (UserSession) singletonComponent.configProvider.get(),
                statusChecker());
    }
}
