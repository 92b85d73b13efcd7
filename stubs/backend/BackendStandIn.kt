// A stand-in for the app's GraphQL backend, which can't be had here: a GraphQL-over-HTTP server on
// 127.0.0.1 that answers the app's operations from memory (JSON POSTs and GraphQL multipart uploads
// at /graphql) and serves the placeholder media and uploaded images under /files/.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The backend stand-in. [start] binds it to 127.0.0.1 (port 0 = any free port); the app's client
 * talks to [graphqlUrl]. State lives in memory, per instance. Reads [dataFile] (default
 * `stubs/backend/data.json`, relative to the working directory) and the placeholder `video.mp4` and
 * `thumb.png` beside it.
 */
class BackendStandIn(private val dataFile: File = File("stubs/backend/data.json")) {
    private var server: HttpServer? = null

    val port: Int get() = server?.address?.port ?: error("The backend stand-in is not started")
    val graphqlUrl: String get() = "http://127.0.0.1:$port/graphql"

    fun start(port: Int = 0): BackendStandIn {
        check(server == null) { "Already started" }
        val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
        val media = listOf("video.mp4" to "video/mp4", "thumb.png" to "image/png")
            .associate { (name, type) -> name to Upload(File(dataFile.parentFile, name).readBytes(), type) }
        val backend = Backend(data) { "http://127.0.0.1:${this.port}" }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        http.createContext("/graphql") { ex -> ex.use { graphql(it, backend) } }
        http.createContext("/files/") { ex ->
            ex.use {
                val name = it.requestURI.path.removePrefix("/files/")
                val file = media[name] ?: backend.uploadAt(name.removePrefix("upload/").takeIf { name.startsWith("upload/") })
                if (file == null || it.requestMethod !in setOf("GET", "HEAD")) it.reply(404, "text/plain", "Not found".toByteArray())
                else it.reply(200, file.contentType, file.bytes)
            }
        }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun Backend.uploadAt(id: String?) = synchronized(this) { uploads[id] }

    private fun graphql(ex: HttpExchange, backend: Backend) {
        if (ex.requestMethod != "POST") return ex.reply(405, "text/plain", "POST a GraphQL request".toByteArray())
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val files = mutableMapOf<String, Upload>()
        val request: JsonObject = try {
            if (type.startsWith("multipart/form-data", ignoreCase = true)) {
                // GraphQL multipart request: "operations" (the JSON request with the upload
                // variables null), "map" ({"0": ["variables.image"]}) and one part per file.
                val parts = multipart(body, type)
                val map = Json.parseToJsonElement(parts["map"]?.bytes?.decodeToString() ?: "{}").jsonObject
                for ((key, paths) in map) for (path in paths.jsonArray) {
                    val variable = path.jsonPrimitive.content.removePrefix("variables.")
                    files[variable] = parts[key] ?: return ex.reply(400, "text/plain", "No part $key".toByteArray())
                }
                Json.parseToJsonElement(parts["operations"]!!.bytes.decodeToString()).jsonObject
            } else Json.parseToJsonElement(body.decodeToString()).jsonObject
        } catch (e: Exception) {
            return ex.reply(400, "text/plain", "Not a GraphQL request: $e".toByteArray())
        }
        ex.reply(200, "application/json; charset=utf-8", backend.execute(request, files, token).toString().toByteArray())
    }

    private fun multipart(body: ByteArray, contentType: String): Map<String, Upload> {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)!!.groupValues[1]
        val text = String(body, Charsets.ISO_8859_1) // one char per byte, so indexes match the bytes
        val parts = mutableMapOf<String, Upload>()
        for (chunk in text.split("--$boundary").drop(1)) {
            if (chunk.startsWith("--")) break
            val head = chunk.substringBefore("\r\n\r\n")
            val name = Regex("""[;\s]name="([^"]*)"""").find(head)?.groupValues?.get(1) ?: continue
            val type = Regex("""(?im)^content-type:\s*(\S+)""").find(head)?.groupValues?.get(1) ?: "application/octet-stream"
            val content = chunk.substring(head.length + 4).removeSuffix("\r\n")
            parts[name] = Upload(content.toByteArray(Charsets.ISO_8859_1), type)
        }
        return parts
    }

    private fun HttpExchange.reply(status: Int, type: String, bytes: ByteArray) {
        responseHeaders.set("Content-Type", type)
        val head = requestMethod == "HEAD"
        sendResponseHeaders(status, if (head) -1 else if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (!head) responseBody.write(bytes)
    }

    companion object {
        /** Starts the stand-in on the port given (default 8080) and runs until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn(args.getOrNull(1)?.let(::File) ?: File("stubs/backend/data.json"))
                .start(args.getOrNull(0)?.toInt() ?: 8080)
            println("Backend stand-in at ${standIn.graphqlUrl}")
            Thread.currentThread().join()
        }
    }
}
