package app.thumbnail

import android.content.ContentResolver
import app.coroutines.D
import java.io.File

open class ThumbnailRequest(
    val width: Int,
    val height: Int,
    val imageFile: File
) {
   open suspend fun load(contentResolver: ContentResolver) = D {
        ThumbnailUtils.createThumbnail(contentResolver, this@ThumbnailRequest)
    }
}
