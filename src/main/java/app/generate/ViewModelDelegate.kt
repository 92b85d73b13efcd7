package app.generate

/** The generate use case, named as the start-up code names it. */
typealias ViewModelDelegate = app.explore.ViewModelDelegate
