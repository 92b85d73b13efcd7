/*
 * Pairs a ViewModel class with a function building it from CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal class ViewModelInitializer<VM>(val clazz: KClass<*>, val initializer: (CreationExtras) -> VM)
