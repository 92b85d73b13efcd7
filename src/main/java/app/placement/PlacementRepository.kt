package app.placement

/** The generation status poller, named as the start-up code names it. */
typealias PlacementRepository = app.polling.PlacementRepository
