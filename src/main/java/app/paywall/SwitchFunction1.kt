/*
 * Packs many one-argument functions into one Function1 type: the caseIndex fixed at construction
 * picks the branch invoke runs. Branches set options on navigation and JSON builders, unwrap
 * Context and View chains, walk NavDestination parents and answer small predicates. Each branch
 * first casts p1 to the type it expects, so a wrong argument throws ClassCastException; builder
 * branches return Unit.
 */
package app.paywall

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.AnimBuilder
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import java.lang.ref.WeakReference
import kotlinx.serialization.json.JsonBuilder

class SwitchFunction1(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when( caseIndex ) {
            0 -> { p1 as NavArgumentBuilder; return Unit }
            // Returns the wrapped base context, or null when p1 isn't a ContextWrapper, so
            // repeated calls walk down to the innermost context.
            1 -> { p1 as Context; return (p1 as? ContextWrapper)?.baseContext }
            2 -> { p1 as Context; return (p1 as? ContextWrapper)?.baseContext }
            3 -> { p1 as AnimBuilder; p1.enter = 0; p1.exit = 0; return Unit }
            4 -> { p1 as PopUpToBuilder; p1.inclusive = true; return Unit }
            6 -> { p1 as Context; return (p1 as? ContextWrapper)?.baseContext }
            7 -> { p1 as Context; return p1 as? Activity }
            8 -> { p1 as NavDestination; return p1.parent }
            // Gives the graph's start node, or null for a plain destination or a start id with no
            // node.
            9 -> { p1 as NavDestination; return (p1 as? NavGraph)?.let { it.findNode(it.startDestinationId) } }
            10 -> { p1 as View; return p1.parent as? View }
            11 -> {
                p1 as View
                // The tag may hold the controller directly or through a WeakReference, whose
                // referent can already be cleared and then gives null.
                return when (val tag = p1.getTag(2131362457
                )) {
                    is WeakReference<*> -> tag.get() as NavController?
                    is NavController -> tag
                    else -> null
                }
            }
            12 -> { p1 as NavOptionsBuilder; p1.launchSingleTop = true; return Unit }
            13 -> { p1 as Pair<*, *>; return p1.first as String }
            16 -> { p1 as NavDestination; return p1.id }
            17 -> { p1 as NavOptionsBuilder; p1.restoreState = true; return Unit }
            18 -> {
                p1 as NavDestination
                val parent = p1.parent
                // Returns the parent only when p1 is that parent's start destination, so a caller
                // can climb while each level is a start node.
                return if (parent != null && parent.startDestinationId == p1.id) parent else null
            }
            19 -> {
                p1 as NavDestination
                val parent = p1.parent
                return if (parent != null && parent.startDestinationId == p1.id) parent else null
            }
            // Two lowercase hex digits per byte; a negative byte such as -1 becomes "ff".
            21 -> { p1 as Byte; return "%02x".format(p1) }
            // Answers a corruption error with empty preferences instead of failing.
            22 -> { p1 as CorruptionException; return emptyPreferences() }
            23 -> { p1 as JsonBuilder; p1.ignoreUnknownKeys = true; p1.isLenient = true; return Unit }
            24 -> { p1 as ExoPlayer.Builder; return Unit }
            26 -> { return true }
            27 -> { return p1 == null }
            28 -> { return (p1 as Char) == '-' }
            else -> { return (p1 as Char) == '-' }
        }
    }
}
