package m8

/** What the fragment component implements for the report sheet. */
interface ReportFragmentComponent : ui.report.ReportFragmentComponent
