// A stand-in for the app's GraphQL backend, which can't be had here: its in-memory state (users,
// tokens, videos, the public feed, promo code use) and what each root field of the app's documents
// does. Settings (accounts, promo codes, starting credits, option costs, moderation words, explore
// items, studio categories) come from data.json.
package backend

import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal class Upload(val bytes: ByteArray, val contentType: String)

internal class Backend(private val data: JsonObject, private val base: () -> String) {
    private class User(val id: String, val rcUserId: String?, val email: String?, var credits: Int) {
        var userName: String? = null
        var premiumUntil: Instant? = null
        var extra = 0
        val promos = mutableSetOf<String>()
    }

    private class Video(
        val id: String, val owner: User, val type: String, val prompt: String?,
        val aspectRatio: String?, val inputImageUrl: String?,
    ) {
        var status = "SUBMITTED"
        var progress = 0
        var flagged = false
        var isVisible = true
        var feed: Feed? = null
    }

    private class Feed(val id: String, val video: Video, val seq: Int, val publishedAt: Instant) {
        val likers = mutableSetOf<String>()
    }

    private class Ctx(val user: User?, val args: Map<String, Any?>) {
        fun me() = user ?: throw GraphQLError("UNAUTHENTICATED", "Sign in first: no valid Bearer token")
        fun str(name: String) = args[name] as String?
        fun int(name: String) = (args[name] as Number?)?.toInt()
    }

    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, User>()
    private val videos = mutableListOf<Video>() // oldest first
    private val feed = mutableListOf<Feed>()
    private val promoUses = mutableMapOf<String, Pair<Int, Instant>>() // code -> used count, last use
    val uploads = mutableMapOf<String, Upload>()
    private val started = Instant.now()
    private var lastId = 0

    private fun newId(prefix: String) = "$prefix-${++lastId}"
    private fun file(name: String) = "${base()}/files/$name"
    private fun list(key: String) = data[key]?.jsonArray.orEmpty().map { it.jsonObject }
    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull
    private fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.intOrNull
    private fun bad(message: String): Nothing = throw GraphQLError("BAD_USER_INPUT", message)
    private fun notFound(what: String, id: String?): Nothing = throw GraphQLError("NOT_FOUND", "No $what $id")

    private val queries: Map<String, (Ctx) -> Any?> = mapOf(
        "getUserProfile" to { c -> profile(c.me()) },
        "getExplorePage" to { _ ->
            list("explore").map { e ->
                mapOf(
                    "__typename" to "ExplorePage", "id" to e.str("id"), "prompt" to e.str("prompt"),
                    "aspectRatio" to e.str("aspectRatio"), "url" to file("video.mp4"),
                    "webmUrl" to file("video.mp4"), "gif" to null, "thumbnailUrl" to file("thumb.png"),
                    "motionScore" to null, "style" to null,
                )
            }
        },
        // pageSize and page are never sent by the app; all categories are answered.
        "getCategories" to { _ -> list("categories").map(::category) },
        "getUserVideos" to { c ->
            val me = c.me()
            videos.filter { it.owner === me && it.isVisible && (c.str("status") ?: it.status) == it.status }
                .asReversed().map { video(it, me) }
        },
        "getPredictStatus" to { c ->
            val v = ownVideo(c)
            // Each call moves the video one step: SUBMITTED -> RUNNING (50) -> SUCCEEDED (100).
            when (v.status) {
                "SUBMITTED" -> { v.status = "RUNNING"; v.progress = 50 }
                "RUNNING" -> { v.status = "SUCCEEDED"; v.progress = 100 }
            }
            mapOf("__typename" to "PredictStatus", "videoId" to v.id, "status" to v.status, "progress" to v.progress)
        },
        "getFeed" to { c ->
            val take = c.int("take")
            val skip = c.int("skip") ?: 0
            if (skip < 0 || (take ?: 0) < 0) bad("take and skip must not be negative")
            fun order(arg: String, key: (Feed) -> Int): Comparator<Feed>? = when (c.str(arg)?.lowercase()) {
                null -> null
                "asc" -> compareBy(key)
                "desc" -> compareByDescending(key)
                else -> bad("$arg must be \"asc\" or \"desc\"")
            }
            val sort = (listOfNotNull(order("publishedAt") { it.seq }, order("likeCount") { it.likers.size }) +
                compareByDescending<Feed> { it.seq }).reduce { a, b -> a.then(b) }
            feed.sortedWith(sort).drop(skip).let { if (take != null) it.take(take) else it }.map { feedItem(it, c.user) }
        },
    )

    private val mutations: Map<String, (Ctx) -> Any?> = mapOf(
        "userLogin" to { c ->
            val rcUserId = c.str("rcUserId") ?: bad("rcUserId is required")
            // fcmId (the push token) is accepted and not used: the stand-in sends no pushes.
            login(users.firstOrNull { it.rcUserId == rcUserId } ?: newUser(rcUserId, null))
        },
        "login" to { c ->
            val account = list("accounts").firstOrNull { it.str("email").equals(c.str("email"), ignoreCase = true) }
            if (account == null || account.str("password") != c.str("password"))
                throw GraphQLError("INVALID_CREDENTIALS", "Wrong email or password")
            val email = account.str("email")
            login(users.firstOrNull { it.email == email } ?: newUser(null, email).apply {
                userName = account.str("userName")
                premiumUntil = account.str("premiumExpiryDate")?.let(Instant::parse)
            })
        },
        "predict" to { c ->
            val ratio = option(c, "aspectRatio")
            generate(c, "predict", c.str("prompt") ?: bad("prompt is required"), null, ratio.first,
                ratio.second + option(c, "resolution").second + option(c, "seconds").second)
        },
        "img2Video" to { c ->
            val ratio = option(c, "aspectRatio")
            generate(c, "img2Video", c.str("prompt"), image(c), ratio.first,
                ratio.second + option(c, "resolution").second + option(c, "seconds").second)
        },
        "toolPredict" to { c ->
            val tool = list("categories").flatMap { it["tools"]!!.jsonArray.map { t -> t.jsonObject } }
                .firstOrNull { it.str("id") == c.str("toolId") } ?: notFound("tool", c.str("toolId"))
            val ratio = tool["aspectRatios"]?.jsonArray?.firstOrNull()?.jsonPrimitive?.content
            generate(c, "toolPredict", tool.str("prompt"), image(c), ratio, tool.int("cost") ?: 0, moderate = false)
        },
        "add2Feed" to { c ->
            val v = ownVideo(c)
            // Published at once (not WAITING_APPROVAL): there is no one to review it here, and the
            // feed then holds the video.
            val f = v.feed ?: Feed(newId("feed"), v, feed.size + 1, Instant.now()).also { feed += it; v.feed = it }
            feedItem(f, c.user)
        },
        "addLike" to { c ->
            val me = c.me()
            val f = feed.firstOrNull { it.id == c.str("feedId") } ?: notFound("feed item", c.str("feedId"))
            // A second like from the same user takes the first back; the answer is whether it is liked now.
            if (!f.likers.remove(me.id)) f.likers += me.id
            me.id in f.likers
        },
        "flagVideo" to { c ->
            val v = videos.firstOrNull { it.id == c.str("videoId") } ?: notFound("video", c.str("videoId"))
            v.flagged = true
            video(v, c.me())
        },
        "deleteVideoFromLibrary" to { c -> ownVideo(c).let { it.isVisible = false; video(it, c.user) } },
        "updateUserName" to { c ->
            val me = c.me()
            val name = c.str("userName")?.trim()?.takeIf { it.isNotEmpty() } ?: bad("userName is required")
            if (users.any { it !== me && it.userName.equals(name, ignoreCase = true) })
                throw GraphQLError("USERNAME_EXIST", "The user name $name is taken")
            me.userName = name
            profile(me)
        },
        "usePromo" to { c ->
            val me = c.user ?: users.firstOrNull { it.rcUserId != null && it.rcUserId == c.str("rcUserId") } ?: c.me()
            val (index, promo) = list("promoCodes").withIndex()
                .firstOrNull { it.value.str("code").equals(c.str("code"), ignoreCase = true) }
                ?: throw GraphQLError("PROMO_NOT_FOUND", "No promo code ${c.str("code")}")
            val code = promo.str("code")!!
            if (!me.promos.add(code)) throw GraphQLError("PROMO_ALREADY_USED", "Promo code $code was already used")
            me.credits += promo.int("amount") ?: 0
            me.extra += promo.int("amount") ?: 0
            val uses = (promoUses[code]?.first ?: 0) + 1
            promoUses[code] = uses to Instant.now()
            mapOf(
                "__typename" to "PromoCode", "id" to "promo-${index + 1}", "code" to code,
                "amount" to promo.int("amount"), "type" to promo.str("type"), "maxUsage" to promo.int("maxUsage"),
                "usedCount" to uses, "expiryDate" to promo.str("expiryDate")?.let(Instant::parse),
                "createdAt" to started, "updatedAt" to promoUses[code]!!.second,
            )
        },
    )

    /** Runs one GraphQL request and answers `{"data": ...}` or `{"errors": [...], "data": null}`. */
    @Synchronized
    fun execute(request: JsonObject, files: Map<String, Upload>, token: String?): JsonObject = try {
        val query = request.str("query") ?: throw GraphQLError("GRAPHQL_PARSE_FAILED", "The request has no query")
        val name = request.str("operationName")
        val ops = parseDocument(query)
        val op = (if (name == null) ops.singleOrNull() else ops.firstOrNull { it.name == name })
            ?: throw GraphQLError("GRAPHQL_VALIDATION_FAILED", "No operation named $name in the document")
        val vars = request["variables"] as? JsonObject ?: JsonObject(emptyMap())
        val (root, fields) = if (op.type == "mutation") "Mutation" to mutations else "Query" to queries
        val user = token?.let(tokens::get)
        val out = buildJsonObject {
            for (f in op.selection) {
                val resolve: (Ctx) -> Any? = if (f.name == "__typename") { _ -> root } else fields[f.name]
                    ?: throw GraphQLError("GRAPHQL_VALIDATION_FAILED", "Cannot query field \"${f.name}\" on type \"$root\"")
                put(f.key, project(resolve(Ctx(user, f.args.mapValues { bind(it.value, vars, files) })), f.selection, f.name))
            }
        }
        buildJsonObject { put("data", out) }
    } catch (e: Exception) {
        // Any failure, in any root field, throws away the whole answer, so the reply is one error
        // with data null and no path or locations. A GraphQL server that follows the spec instead
        // nulls the failing field, keeps the other fields' results where it can, and gives the
        // field's path in the error.
        val error = e as? GraphQLError ?: GraphQLError("INTERNAL_SERVER_ERROR", e.toString())
        buildJsonObject {
            put("errors", buildJsonArray {
                add(buildJsonObject {
                    put("message", error.message)
                    put("extensions", buildJsonObject { put("code", error.code) })
                })
            })
            put("data", null as String?)
        }
    }

    private fun newUser(rcUserId: String?, email: String?) =
        User(newId("user"), rcUserId, email, data.int("startingCredits") ?: 0).also { users += it }

    private fun login(user: User): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return mapOf("__typename" to "LoginResponse", "token" to token)
    }

    private fun ownVideo(c: Ctx): Video {
        val me = c.me()
        return videos.firstOrNull { it.id == c.str("videoId") && it.owner === me } ?: notFound("video", c.str("videoId"))
    }

    private fun image(c: Ctx) = c.args["image"] as? Upload ?: bad("image: a file upload is required")

    /** The chosen option of aspectRatio, resolution or seconds and its cost; absent = the first listed. */
    private fun option(c: Ctx, kind: String): Pair<String, Int> {
        val table = data["options"]!!.jsonObject[kind]!!.jsonObject
        val value = c.str(kind) ?: table.keys.first()
        val entry = table[value]?.jsonObject ?: bad("Unknown $kind $value")
        return value to entry["cost"]!!.jsonPrimitive.int
    }

    private fun generate(
        c: Ctx, type: String, prompt: String?, image: Upload?, ratio: String?, cost: Int, moderate: Boolean = true,
    ): Map<String, Any?> {
        val me = c.me()
        if (me.credits < cost) throw GraphQLError("INSUFFICIENT_CREDITS", "This needs $cost credits, you have ${me.credits}")
        val banned = data["moderationWords"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content.lowercase() }.toSet()
        if (moderate && prompt != null && prompt.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).any { it in banned })
            throw GraphQLError("MODERATION_VIOLATION", "The prompt breaks the content rules")
        me.credits -= cost
        val imageUrl = image?.let { val id = newId("upload"); uploads[id] = it; file("upload/$id") }
        val v = Video(newId("video"), me, type, prompt, ratio, imageUrl).also { videos += it }
        return mapOf("__typename" to "PredictResponse", "status" to v.status, "video" to video(v, me))
    }

    private fun profile(u: User): Map<String, Any?> {
        val premiumUntil = u.premiumUntil?.takeIf { it > Instant.now() }
        return mapOf(
            "__typename" to "User", "id" to u.id, "userName" to u.userName, "email" to u.email,
            "isPremium" to (premiumUntil != null), "premiumExpiryDate" to premiumUntil,
            // One balance; extra counts the credits added to it since the start (promo codes), no daily ones.
            "totalCredit" to mapOf("__typename" to "Credit", "total" to u.credits, "dailyCredit" to 0, "extra" to u.extra),
        )
    }

    private fun video(v: Video, me: User?): Map<String, Any?> {
        val done = v.status == "SUCCEEDED"
        return mapOf(
            "__typename" to "Video", "id" to v.id, "type" to v.type, "prompt" to v.prompt, "title" to null,
            "aspectRatio" to v.aspectRatio, "status" to v.status, "progress" to v.progress,
            "url" to if (done) file("video.mp4") else null, "thumbnailUrl" to if (done) file("thumb.png") else null,
            "inputImageUrl" to v.inputImageUrl, "flagged" to v.flagged, "isVisible" to v.isVisible,
            "isLiked" to (me != null && v.feed?.likers?.contains(me.id) == true),
            "style" to null, "motionScore" to null, "model" to null,
            "feed" to v.feed?.let {
                mapOf("__typename" to "Feed", "id" to it.id, "status" to "PUBLISHED", "likeCount" to it.likers.size)
            },
        )
    }

    private fun feedItem(f: Feed, me: User?) = mapOf(
        "__typename" to "Feed", "id" to f.id, "status" to "PUBLISHED", "publishedAt" to f.publishedAt,
        "likeCount" to f.likers.size, "isLiked" to (me != null && me.id in f.likers), "video" to video(f.video, me),
        "user" to mapOf("__typename" to "User", "id" to f.video.owner.id, "userName" to f.video.owner.userName),
    )

    private fun category(c: JsonObject) = mapOf(
        "__typename" to "Category", "id" to c.str("id"), "name" to c.str("name"), "rowNumber" to c.int("rowNumber"),
        "tools" to c["tools"]!!.jsonArray.map { it.jsonObject }.map { t ->
            mapOf(
                "__typename" to "Tool", "id" to t.str("id"), "name" to t.str("name"), "categoryId" to c.str("id"),
                "imageType" to t.str("imageType"), "rowNumber" to t.int("rowNumber"), "prompt" to t.str("prompt"),
                "isFeatured" to (t["isFeatured"]?.jsonPrimitive?.content == "true"), "cost" to t.int("cost"),
                "bannerUrl" to file("thumb.png"), "webpUrl" to file("thumb.png"), "webmUrl" to file("video.mp4"),
                "aspectRatios" to t["aspectRatios"]!!.jsonArray.map { r ->
                    val name = r.jsonPrimitive.content
                    val size = data["options"]!!.jsonObject["aspectRatio"]!!.jsonObject[name]!!.jsonObject
                    mapOf(
                        "__typename" to "AspectRatio", "name" to name, "aspectRatioX" to size.int("x"),
                        "aspectRatioY" to size.int("y"), "width" to size.int("width"), "height" to size.int("height"),
                    )
                },
            )
        },
    )
}
