package ui.result.support

/** Marks the fragment component that injects ResultFragment (FragmentComponentImpl implements it). */
interface ResultFragmentInjector
