/*
 * Copies the URL's whole stream into the file, overwriting it, and returns that same file.
 */
package app.paywall

import java.io.File
import java.io.FileOutputStream
import java.net.URL

suspend fun URL.downloadFile(file: File): File {
    openStream().use { input ->
        FileOutputStream(file).use { output ->
            input.copyTo(output)
        }
    }
    return file
}
