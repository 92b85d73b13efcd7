package app.databinding

/** The progress screen's binding, named as the loading text animator names it. */
typealias ProgressBinding = databinding.FragmentProgressBinding
