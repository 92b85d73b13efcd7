// Stand-in for the view model component builder Hilt generates, under the name the shrunk build
// gave it: it hands on to the app's EditorHolder.Builder, which makes one EditorHolder per view model.
package builders

import app.navigation.progress.EditorHolder
import app.navigation.progress.ScopedComponent
import app.navigation.progress.SingletonComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

class ComponentBuilder(
    appComponent: SingletonComponent,
    @Suppress("UNUSED_PARAMETER") retainedComponent: ScopedComponent,
    @Suppress("UNUSED_PARAMETER") id: Int,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : ViewModelComponentBuilder by EditorHolder.Builder(appComponent)
