package mediastore

// Helper data class for video column indexes
internal data class MediaStoreVideoColumnIndexes(
    val id: Int,
    val displayName: Int,
    val dateTaken: Int,
    val dateModified: Int,
    val width: Int,
    val height: Int,
    val orientation: Int?,
    val duration: Int,
    val data: Int,
    val isFavorite: Int?
)
