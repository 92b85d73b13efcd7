// Stand-ins for Hilt's view model factory and its activity entry point under the names the shrunk
// build gave them.
package factories

typealias ViewModelFactory = dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
typealias ActivityFactoryEntryPoint = lifecycle.ActivityViewModelEntryPoint
