// Stand-in for an outside class: the shrunk build merged AndroidX ViewBinding's child-view lookup
// into this class, and the hand-written bindings call it by that name. It hands on to ViewBindings.
package com.google.android.gms.internal.measurement

import android.view.View
import androidx.viewbinding.ViewBindings

object z1_2 {
    @JvmStatic
    fun l(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    @JvmName("typed")
    fun <T : View> l(view: View, id: Int): T? = ViewBindings.findChildViewById(view, id)
}
