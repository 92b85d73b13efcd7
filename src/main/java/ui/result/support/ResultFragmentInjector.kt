package ui.result.support

/** Marks the fragment component that injects ResultFragment (ViewComponent implements it). */
interface ResultFragmentInjector
