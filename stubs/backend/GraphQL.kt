// A stand-in for the app's GraphQL backend, which can't be had here: the small part of GraphQL it
// needs, reading an operation's fields, arguments and selection sets (no fragments or directives),
// and shaping a resolved value to exactly the fields a selection asks for.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/** An error answered as `{"errors": [{"message", "extensions": {"code"}}], "data": null}`. */
internal class GraphQLError(val code: String, message: String) : Exception(message)

internal class Field(val alias: String?, val name: String, val args: Map<String, Any?>, val selection: List<Field>?) {
    val key get() = alias ?: name
}

internal class VarRef(val name: String)

internal class Operation(val type: String, val name: String?, val selection: List<Field>)

private val TOKEN = Regex("""[_A-Za-z][_0-9A-Za-z]*|-?\d+(\.\d+)?([eE][+-]?\d+)?|"(\\.|[^"\\])*"|\.\.\.|[!$():=@\[\]{}|]""")

internal fun parseDocument(text: String): List<Operation> = Parser(text).document()

private class Parser(text: String) {
    private val tokens = TOKEN.findAll(text.replace(Regex("#[^\n]*"), "")).map { it.value }.toList()
    private var i = 0

    private fun fail(why: String): Nothing = throw GraphQLError("GRAPHQL_PARSE_FAILED", why)
    private fun peek() = tokens.getOrNull(i)
    private fun next() = tokens.getOrNull(i++) ?: fail("Unexpected end of the document")
    private fun expect(t: String) = next().let { if (it != t) fail("Expected $t, found $it") }

    fun document(): List<Operation> {
        val ops = mutableListOf<Operation>()
        while (peek() != null) ops += operation()
        return ops
    }

    private fun operation(): Operation {
        if (peek() == "{") return Operation("query", null, selectionSet())
        val type = next()
        if (type != "query" && type != "mutation") fail("Unsupported definition $type")
        val name = if (peek() != "(" && peek() != "{") next() else null
        if (peek() == "(") { // variable definitions: the values come from the request's variables
            var depth = 0
            do { when (next()) { "(" -> depth++; ")" -> depth-- } } while (depth > 0)
        }
        return Operation(type, name, selectionSet())
    }

    private fun selectionSet(): List<Field> {
        expect("{")
        val fields = mutableListOf<Field>()
        while (peek() != "}") fields += field()
        next()
        return fields
    }

    private fun field(): Field {
        var name = next()
        if (name == "..." || name == "@") fail("Fragments and directives are not supported")
        var alias: String? = null
        if (peek() == ":") { next(); alias = name; name = next() }
        val args = mutableMapOf<String, Any?>()
        if (peek() == "(") {
            next()
            while (peek() != ")") { val arg = next(); expect(":"); args[arg] = value() }
            next()
        }
        return Field(alias, name, args, if (peek() == "{") selectionSet() else null)
    }

    private fun value(): Any? {
        val t = next()
        return when {
            t == "$" -> VarRef(next())
            t.startsWith("\"") -> Json.parseToJsonElement(t).jsonPrimitive.content
            t == "true" || t == "false" -> t == "true"
            t == "null" -> null
            t[0] == '-' || t[0].isDigit() -> t.toLongOrNull() ?: t.toDouble()
            t == "[" -> buildList { while (peek() != "]") add(value()); next() }
            t == "{" -> buildMap { while (peek() != "}") { val k = next(); expect(":"); put(k, value()) }; next() }
            else -> t // an enum value
        }
    }
}

/** A JSON variable as a plain value: String, Long, Double, Boolean, List, Map or null. */
internal fun plain(e: JsonElement?): Any? = when (e) {
    null, JsonNull -> null
    is JsonObject -> e.mapValues { plain(it.value) }
    is JsonArray -> e.map(::plain)
    is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.doubleOrNull
}

/** An argument with its variables filled in; an uploaded file stands for its variable. */
internal fun bind(v: Any?, vars: JsonObject, uploads: Map<String, Any>): Any? = when (v) {
    is VarRef -> uploads[v.name] ?: plain(vars[v.name])
    is List<*> -> v.map { bind(it, vars, uploads) }
    is Map<*, *> -> v.mapValues { bind(it.value, vars, uploads) }
    else -> v
}

/**
 * Shapes a resolved value (maps for objects, lists, strings, numbers, booleans, instants) to a
 * selection set: each selected field under its alias or name, nothing else.
 */
internal fun project(value: Any?, selection: List<Field>?, path: String): JsonElement = when (value) {
    null -> JsonNull
    is List<*> -> JsonArray(value.map { project(it, selection, path) })
    is Map<*, *> -> {
        if (selection == null) throw GraphQLError("GRAPHQL_VALIDATION_FAILED", "Field \"$path\" needs a selection of subfields")
        buildJsonObject {
            for (f in selection) {
                if (!value.containsKey(f.name)) throw GraphQLError(
                    "GRAPHQL_VALIDATION_FAILED", "Cannot query field \"${f.name}\" on type \"${value["__typename"]}\""
                )
                put(f.key, project(value[f.name], f.selection, "$path.${f.name}"))
            }
        }
    }
    else -> {
        if (selection != null) throw GraphQLError("GRAPHQL_VALIDATION_FAILED", "Field \"$path\" has no subfields")
        when (value) {
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString()) // strings, enum values and DateTime instants (ISO-8601)
        }
    }
}
