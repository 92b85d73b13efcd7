package app.media

/** The activity that shows a loading overlay, named as the paywall activity names it. */
typealias LoadingHost = com.callevel.caldaza.ui.base.BaseActivity
