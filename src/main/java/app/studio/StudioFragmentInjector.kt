package app.studio

/** What the DI's view component implements for the studio screen; the fragment injects through it. */
interface StudioFragmentInjector
