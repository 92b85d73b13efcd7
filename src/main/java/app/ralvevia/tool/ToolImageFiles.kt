package app.ralvevia.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/** Decodes the picture at [uri] (a cropper result) and scales it to exactly [width] x [height]. */
internal fun decodeScaledBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap {
    val decoded = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        ?: throw FileNotFoundException("Cannot decode the image at $uri")
    return Bitmap.createScaledBitmap(decoded, width, height, true)
}

/** Writes the combined picture as a JPEG into the app's cache, the file that is uploaded. */
internal fun bitmapToFile(viewModel: RalveViaToolViewModel, bitmap: Bitmap): File {
    val file = File(viewModel.appContext.cacheDir, "tool_input_${System.currentTimeMillis()}.jpg")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}
