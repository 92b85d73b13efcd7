package R1

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistryOwner
import java.util.LinkedHashMap

class a_2 {
    val a: SavedStateRegistryOwner

    val b: () -> Unit

    val c: Any

    var f: Bundle? = null
    var e: Boolean = false
    var h: Boolean
    var g: Boolean = false

    val d: LinkedHashMap<String, Any>

    constructor(owner: SavedStateRegistryOwner, onAttach: () -> Unit) : super() {
        a = owner
        b = onAttach
        this.c = Any()
        this.d = LinkedHashMap<String, Any>()
        this.h = true
    }

    fun a() {
        // Attaching is allowed only once and only while the owner's lifecycle is still
        // INITIALIZED; otherwise it throws IllegalStateException.
        check((this.a.lifecycle as LifecycleRegistry).currentState === Lifecycle.State.INITIALIZED) { "Restarter must be created only during owner's initialization stage" }
        check(!this.e) { "SavedStateRegistry was already attached." }
        this.b.invoke()
        this.a.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_START) h = true else if (event == Lifecycle.Event.ON_STOP) h = false })
        // Set last, so a failure in onAttach or in adding the observer leaves it unattached.
        this.e = true
    }
}
