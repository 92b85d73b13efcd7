package app

/** The activity component, named as the crop activity names it. */
typealias ActivityComponentImpl = app.navigation.progress.RootComponent
