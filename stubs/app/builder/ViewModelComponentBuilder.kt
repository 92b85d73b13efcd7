// Stand-in for the view model component builder Hilt generates, under the name the shrunk build
// gave it: it hands on to the app's ViewModelComponentImpl.Builder, which makes one ViewModelComponentImpl per view model.
package app.builder

import app.navigation.progress.ViewModelComponentImpl
import app.navigation.progress.ScopedComponent
import app.navigation.progress.SingletonComponent

class ViewModelComponentBuilder(
    appComponent: SingletonComponent,
    @Suppress("UNUSED_PARAMETER") retainedComponent: ScopedComponent,
    @Suppress("UNUSED_PARAMETER") id: Int,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : dagger.hilt.android.internal.builders.ViewModelComponentBuilder by ViewModelComponentImpl.Builder(appComponent)
