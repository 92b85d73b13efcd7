package app.di

/** The activity component, named as the paywall activity names it. */
typealias ActivityComponentImpl = app.navigation.progress.RootComponent
