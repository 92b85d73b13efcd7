package renverex

/** What the DI's view component implements for the single-photo tool screen. */
interface RenveRexInjector
