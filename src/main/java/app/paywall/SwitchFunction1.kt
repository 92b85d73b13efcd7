package app.paywall

import E1.F_2
import E1.H_2
import E1.N_2
import E1.Z_2
import E1.d_2
import E1.t_2
import E1.u_2
import E1.v_2
import F0.r_2
import S9.g_2
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.V_2
import c0.b_2
import java.lang.ref.WeakReference

/**
 * Each caseIndex expects one argument type, and a mismatched p1 throws ClassCastException. Indexes
 * above 28 behave like 28.
 */
class SwitchFunction1(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when( caseIndex ) {
            0 -> { p1 as t_2; return Unit }
            // A ContextWrapper yields its base context, and any other Context yields null.
            1 -> { p1 as Context; return (p1 as? ContextWrapper)?.baseContext }
            2 -> { p1 as Context; return (p1 as? ContextWrapper)?.baseContext }
            3 -> { p1 as d_2; p1.a = 0; p1.b = 0; return Unit }
            4 -> { p1 as Z_2; p1.b = true; return Unit }
            5 -> { p1 as s0.c_2; return v_2() }
            6 -> { p1 as Context; return (p1 as? ContextWrapper)?.baseContext }
            7 -> { p1 as Context; return p1 as? Activity }
            8 -> { p1 as F_2; return p1.i }
            9 -> { p1 as F_2; return (p1 as? H_2)?.let { it.r(it.u.d) } }
            10 -> { p1 as View; return p1.parent as? View }
            11 -> {
                p1 as View
                // The tag may hold the value itself or a WeakReference to it. A cleared reference
                // or any other tag gives null.
                return when (val tag = p1.getTag(2131362457
                )) {
                    is WeakReference<*> -> tag.get() as u_2?
                    is u_2 -> tag
                    else -> null
                }
            }
            12 -> { p1 as N_2; p1.b = true; return Unit }
            13 -> { p1 as Pair<*, *>; return p1.first as String }
            14 -> { p1 as s0.c_2; return G1.j.a_2() }
            15 -> { p1 as s0.c_2; return H1.c_2(V_2.c(p1)) }
            16 -> { p1 as F_2; return p1.e.a }
            17 -> { p1 as N_2; p1.c = true; return Unit }
            18 -> {
                p1 as F_2
                val parent = p1.i
                return if (parent != null && parent.u.d == p1.e.a) parent else null
            }
            19 -> {
                p1 as F_2
                val parent = p1.i
                return if (parent != null && parent.u.d == p1.e.a) parent else null
            }
            20 -> { p1 as Y6.h_2; p1.b = 60L; p1.a = 30L; return Unit }
            // Gives two lowercase hex digits per byte. Negatives print unsigned, so -1 becomes
            // "ff" and 10 becomes "0a".
            21 -> { p1 as Byte; return "%02x".format(p1) }
            22 -> { p1 as b_2; return f0.b_2(true) }
            23 -> { p1 as z9.h_2; p1.b = true; p1.d = true; return Unit }
            24 -> { p1 as r_2; return Unit }
            25 -> { p1 as g_2; return P5.c_2.i(p1.a) }
            26 -> { p1 as g_2; return true }
            // This is the only case that accepts any argument, including null.
            27 -> { return p1 == null }
            28 -> { return (p1 as Char) == '-' }
            else -> { return (p1 as Char) == '-' }
        }
    }
}
