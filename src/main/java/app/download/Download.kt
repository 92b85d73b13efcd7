package app.download

import java.io.File
import java.net.URL

/**
 * Copies what the URL serves into the file at path, replacing its content, and gives the file.
 */
fun downloadFile(url: URL, path: String): File {
    val file = File(path)
    url.openStream().use { input -> file.outputStream().use { output -> input.copyTo(output) } }
    return file
}
