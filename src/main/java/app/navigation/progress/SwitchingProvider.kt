/*
 * Builds the app's singleton-scope dependencies through one Provider class, where the id given at
 * construction picks which object get returns. Each branch takes its own dependencies from the
 * component's other providers, so one call can cascade: asking for id 3 (UserSession) pulls id 4
 * (PreferencesRepository), which pulls id 5 (the DataStore). Most ids construct a new object on
 * each call of get, and whether that object is shared depends on how the component holds this
 * provider. Any id outside 0 to 20 throws an AssertionError carrying the id.
 */
package app.navigation.progress

import analytics.AnalyticManager
import attribution.AttributionManager
import app.media.VideoCacheManager
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.api.scalars.DateTimeScalar
import app.api.scalars.ApiClient
import app.api.scalars.UserNameRepository
import app.api.scalars.VideoRepository
import app.paywall.SwitchFunction1
import app.preferences.LocalCategorySource
import app.preferences.PreferencesRepository
import app.preferences.UserSession
import app.api.scalars.RemoteRepository
import app.repository.GenerateRepository
import app.repository.OnboardingRepository
import app.repository.CategoryRepository
import app.repository.UserRepository
import app.repository.FeedRepository
import app.repository.ExploreRepository
import app.repository.RemoteConfigSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.serialization.json.Json
import tracking.AttributionRegister

class SwitchingProvider<T>(val component: SingletonComponent, val id: Int) : Provider<T> {

    /**
     * Each branch casts its result to T unchecked, so the caller must pair each id with the
     * matching type, or the mismatch surfaces later as a ClassCastException where the value is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return when (id) {
            0 -> AttributionManager(
                AttributionRegister(), component.contextHolder.context
            ) as T

            1 -> AnalyticManager() as T
            // The application context is set on the cache manager before it is returned, so
            // callers never receive one without it.
            2 -> VideoCacheManager().apply {
                appContext = component.contextHolder.context
            } as T

            3 -> UserSession(component.preferencesRepositoryProvider.get() as PreferencesRepository) as T
            4 -> PreferencesRepository(component.dataStoreProvider.get() as DataStore<Preferences>) as T

            // If the preferences file is corrupt, the handler replaces its contents with the
            // Preferences returned by SwitchFunction1(22), and the file name comes from
            // PREFERENCES_NAME.
            5 -> PreferenceDataStoreFactory.create(
                ReplaceFileCorruptionHandler(SwitchFunction1(22) as (CorruptionException) -> Preferences),
                produceFile = { component.contextHolder.context.preferencesDataStoreFile(PREFERENCES_NAME) }
            ) as T

            6 -> GenerateRepository(component.remoteRepositoryProvider.get() as RemoteRepository) as T
            7 -> RemoteRepository(component.apiClientProvider.get() as ApiClient) as T
            8 -> {
                // The session is resolved before either lock is taken, so any cascade through ids
                // 3 to 5 runs outside the lock on DateTimeScalar.
                val localDataSource = component.userSessionProvider.get() as UserSession
                // Both locks are taken on the client's companion before the shared instance is created
                synchronized(DateTimeScalar) {
                    synchronized(DateTimeScalar) {
                        DateTimeScalar.createApolloClient(localDataSource)
                    }
                } as T
            }

            // The !! operators throw NullPointerException at once if a dependency provider yields
            // null.
            9 -> UserRepository(
                component.remoteRepositoryProvider.get()!! as RemoteRepository,
                component.userNameRepositoryProvider.get()!! as UserNameRepository,
                component.userSessionProvider.get()!! as UserSession
            ) as T

            10 -> UserNameRepository(component.apiClientProvider.get() as ApiClient) as T
            11 -> CategoryRepository(
                component.remoteSourceProvider.get()!! as RemoteRepository, component.localCategorySourceProvider.get() as LocalCategorySource
            ) as T

            // Builds nothing itself: it returns the same object that the remote repository
            // provider gives, after checking that it is not null.
            12 -> {
                val remoteSource = component.remoteRepositoryProvider.get()
                Preconditions.checkNotNullFromProvides(remoteSource)
                remoteSource as T
            }

            13 -> {
                component.remoteRepositoryProvider.get()
                LocalCategorySource() as T
            }

            14 -> FeedRepository(component.videoRepositoryProvider.get() as VideoRepository) as T
            15 -> VideoRepository(component.apiClientProvider.get() as ApiClient) as T

            16 -> ExploreRepository(component.remoteRepositoryProvider.get() as RemoteRepository) as T
            17 -> RemoteConfigSource(
                component.firebaseRemoteConfigProvider.get()!! as FirebaseRemoteConfig, component.jsonProvider.get() as Json
            ) as T

            18 -> {
                // The default config of Firebase Remote Config; it must not be null.
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                Preconditions.checkNotNullFromProvides(remoteConfig)
                remoteConfig as T
            }

            19 -> {
                // Copies the default JSON settings into a builder and applies the configuration lambda to it
                val builderAction = SwitchFunction1(23)
                Json(Json.Default) { builderAction.invoke(this) } as T
            }

            20 -> OnboardingRepository(component.userSessionProvider.get() as UserSession, component.firebaseRemoteConfigProvider.get() as FirebaseRemoteConfig) as T
            else -> throw AssertionError(id)
        }
    }

    private companion object {
        /**
         * Names the file that backs the preferences DataStore in id 5, and changing it points the
         * store at a different file, so previously saved preferences would not be read.
         */
        const val PREFERENCES_NAME = "com.callevel.caldaza.preferences"
    }
}
