package R1

import E1.l_2
import G1.e_2
import P5.b_2
import Q1.g_2
import android.os.Bundle
import androidx.lifecycle.o_2
import androidx.lifecycle.y_2
import java.util.LinkedHashMap

class a_2 {
    val a: g_2

    val b: l_2

    val c: b_2

    var f: Bundle? = null
    var e: Boolean = false
    var h: Boolean
    var g: Boolean = false

    val d: LinkedHashMap<String, Any>

    constructor(owner: g_2, onAttach: l_2) : super() {
        a = owner
        b = onAttach
        this.c = b_2(5)
        this.d = LinkedHashMap<String, Any>()
        this.h = true
    }

    fun a() {
        // Attaching is allowed only once and only while the owner's lifecycle is still
        // INITIALIZED; otherwise it throws IllegalStateException.
        check((this.a.lifecycle as y_2).d === o_2.INITIALIZED) { "Restarter must be created only during owner's initialization stage" }
        check(!this.e) { "SavedStateRegistry was already attached." }
        this.b.invoke()
        this.a.lifecycle.a(e_2(2, this))
        // Set last, so a failure in onAttach or in adding the observer leaves it unattached.
        this.e = true
    }
}
