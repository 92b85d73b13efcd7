package app.upload

import com.apollographql.apollo.api.Upload
import com.apollographql.apollo.api.toUpload
import java.io.File
import okio.Path.Companion.toOkioPath

/**
 * A cropped photo (JPEG) as a GraphQL upload.
 */
fun File.asUpload(): Upload = toOkioPath().toUpload("image/jpeg")
