package com.callevel.caldaza

import analytics.FacebookAnalytics
import analytics.GoogleAnalytics
import android.app.Application
import app.image.loader.DrawableLoaderFactory
import app.navigation.progress.SingletonComponent
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The application: starts Firebase and Facebook and owns the app-wide component, which the
 * activities and fragments reach through it.
 */
class CaldazaApp : Application(), GeneratedComponentManagerHolder {

    val component: SingletonComponent by lazy { SingletonComponent(DrawableLoaderFactory(this, 0)) }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        if (!FacebookSdk.isInitialized()) {
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(this)
        }
        // Analytics before any screen, whichever activity the process starts with.
        listOf(GoogleAnalytics, FacebookAnalytics).forEach { it.initialize(this) }
    }

    override fun componentManager(): GeneratedComponentManager<SingletonComponent> =
        GeneratedComponentManager { component }

    override fun generatedComponent(): Any = component
}
