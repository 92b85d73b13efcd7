/*
 * Attaches a saved-state registry to its owner once: performAttach requires the owner's lifecycle
 * at INITIALIZED and attached false, runs onAttach, adds a lifecycle observer, then marks it
 * attached.
 */
package androidx.savedstate.internal

import E1.l_2
import G1.e_2
import P5.b_2
import androidx.savedstate.SavedStateRegistryOwner
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import java.util.LinkedHashMap

class SavedStateRegistryImpl {
    val owner: SavedStateRegistryOwner

    val onAttach: l_2

    val c: b_2

    var f: Bundle? = null
    var attached: Boolean = false
    var h: Boolean
    var g: Boolean = false

    val d: LinkedHashMap<String, Any>

    constructor(owner: SavedStateRegistryOwner, onAttach: l_2) : super() {
        this.owner = owner
        this.onAttach = onAttach
        this.c = b_2(5)
        this.d = LinkedHashMap<String, Any>()
        this.h = true
    }

    fun performAttach() {
        // Each check throws IllegalStateException before onAttach runs, so a repeated or late call
        // changes nothing.
        check(this.owner.lifecycle.currentState === Lifecycle.State.INITIALIZED) { "Restarter must be created only during owner's initialization stage" }
        check(!this.attached) { "SavedStateRegistry was already attached." }
        this.onAttach.invoke()
        this.owner.lifecycle.addObserver(e_2(2, this))
        this.attached = true
    }
}
