package app.sync

/** The restore use case, named as the settings view model names it. */
typealias SyncUserUseCase = app.startup.SyncUserUseCase
