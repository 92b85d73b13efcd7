package app.survey

/** Marks the fragment component that serves the cancel survey; it has no injected fields. */
interface SurveyFragmentInjector
