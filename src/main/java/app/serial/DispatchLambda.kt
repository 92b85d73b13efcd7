/*
 * Packs many unrelated one-argument callbacks into one class. The kind passed to the constructor
 * picks a branch of invoke, and that branch casts the argument to the type it expects. The
 * branches cover character tests, navigation pop-up options, starting a player, filtering
 * coroutine-context elements, converting a drawable, forwarding an attribution ID, building a JSON
 * descriptor and formatting a JSON entry. The navigation branches chain: each creates another
 * DispatchLambda to serve as its popUpTo block.
 */
package app.serial

import assertions.Checks
import attribution.AttributionSource
import com.adapty.Adapty
import com.callevel.caldaza.R
import coroutines.OtherContextElement
import coroutines.ScopedContextElement
import descriptorfields.DescriptorFieldLambda
import descriptors.SerialDescriptorBuilder
import app.image.DrawableConverter
import integration.IntegrationCallback
import json.JsonElement
import json.SerialDescriptorInit
import jsonformat.JsonStrings
import navigation.NavOptionsBuilder
import navigation.PopUpToBuilder
import player.PlayerConfig
import requests.ResourceRef
import resources.ContextUtils
import kotlin.coroutines.CoroutineContext

/**
 * Single-argument function whose behaviour is selected by [kind].
 */
class DispatchLambda(private val kind: Int) : (Any?) -> Any? {
    /**
     * Every cast is unchecked, so passing the wrong type for a kind throws ClassCastException. Any
     * kind outside 0 to 16 falls to the last branch, which expects a String-to-JsonElement map
     * entry and gives the escaped key, a colon, then the value's string form.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            // Either case of T gives true. Any other character gives false.
            val c = it as Char
            c == 'T' || c == 't'
        }
        1 -> (it as Char) == ':'
        2 -> (it as Char) == ':'
        // Only ASCII digits pass, so other Unicode digits give false.
        3 -> (it as Char) in '0'..'9'
        // Pops back to the home destination. Kind 5 then sets inclusive, so home itself is popped
        // as well.
        4 -> {
            (it as NavOptionsBuilder).popUpTo(R.id.homeFragment, DispatchLambda(5) as (PopUpToBuilder) -> Unit)
            Unit
        }
        5 -> {
            (it as PopUpToBuilder).inclusive = true
            Unit
        }
        6 -> {
            val config = it as PlayerConfig
            // checkState runs first, so a released config fails before started is set.
            Checks.checkState(!config.released)
            config.started = true
            Unit
        }
        // Returns the element only when it is a ScopedContextElement and null otherwise, which
        // lets a caller use it as a filter. Kind 8 does the same for OtherContextElement.
        7 -> (it as CoroutineContext.Element) as? ScopedContextElement
        8 -> (it as CoroutineContext.Element) as? OtherContextElement
        9 -> {
            // A null drawable throws instead of reaching the converter.
            val drawable = ContextUtils.getDrawable((it as ResourceRef).value, R.drawable.onboarding_mockup_1)
                ?: throw IllegalStateException("Invalid resource ID: 2131230896")
            DrawableConverter.convert(drawable)
        }
        10 -> {
            it as SerialDescriptorBuilder
            Unit
        }
        // Pops back to the create destination but keeps it, because kind 12 sets inclusive to
        // false. Kinds 13 and 14 repeat this pair.
        11 -> {
            (it as NavOptionsBuilder).popUpTo(R.id.createFragment, DispatchLambda(12) as (PopUpToBuilder) -> Unit)
            Unit
        }
        12 -> {
            (it as PopUpToBuilder).inclusive = false
            Unit
        }
        13 -> {
            (it as NavOptionsBuilder).popUpTo(R.id.createFragment, DispatchLambda(14) as (PopUpToBuilder) -> Unit)
            Unit
        }
        14 -> {
            (it as PopUpToBuilder).inclusive = false
            Unit
        }
        15 -> {
            // A null ID is skipped, so nothing is sent to Adapty.
            val id = it as String?
            if (id != null) {
                AttributionSource.AppsFlyer
                Adapty.setIntegrationIdentifier(
                    "firebase_app_instance_id",
                    id,
                    IntegrationCallback(27)
                )
            }
            Unit
        }
        16 -> {
            (it as SerialDescriptorBuilder).let {
                // The five elements are declared in this order, so their element indexes run from
                // 0 to 4.
                it.element("JsonPrimitive", SerialDescriptorInit(DescriptorFieldLambda(12)))
                it.element("JsonNull", SerialDescriptorInit(DescriptorFieldLambda(13)))
                it.element("JsonLiteral", SerialDescriptorInit(DescriptorFieldLambda(14)))
                it.element("JsonObject", SerialDescriptorInit(DescriptorFieldLambda(15)))
                it.element("JsonArray", SerialDescriptorInit(DescriptorFieldLambda(16)))
            }
            Unit
        }
        else -> (it as Map.Entry<String, JsonElement>).let { (k, v) ->
            buildString { JsonStrings.appendEscaped(k, this); append(':'); append(v) }
        }
    }
}
