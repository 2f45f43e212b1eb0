package com.belrorix.camerakit

import android.net.Uri

import com.belrorix.camerakit.common.Consumer

import java.io.Closeable

/**
 * Allows customization of the way media items (image and video) are supplied into CameraKit lens pipeline.
 */
interface MediaProcessor : Processor {
    /**
     * Connect an [Input] in order to supply media into a CameraKit lens pipeline.
     *
     * @param input instance that applications use to supply media items into a CameraKit lens pipeline.
     *
     * @return a [Closeable] that can be used to disconnect from the [Input].
     */
    fun connectInput(input: Input): Closeable

    /**
     * Interface [Processor] implementations use to require and receive media items.
     */
    interface Input {
        /**
         * Require certain media items, so that [Result]'s are passed into a given [Consumer].
         *
         * @param requirements describing the requested media items.
         *
         * @param onResult [Consumer] that will receive a [Result] with requested media items.
         *
         * @return a [Closeable] that can be used to unsubscribe from receiving more media items.
         */
        fun subscribeTo(requirements: Requirements, onResult: Consumer<Result?>): Closeable

        /**
         * Describe subscriber requirements to application supplied media items.
         */
        sealed class Requirements {
            /**
             * Kinds of media a subscriber can require.
             */
            sealed class MediaType {
                /**
                 * @property AllOriginal subscribe to the original media (no clipping, no cropped, etc).
                 */
                @Deprecated("MediaProcessor enumerates all required media types explicitly, which makes this type redundant.")
                object AllOriginal : MediaType()

                sealed class Images : MediaType() {
                    /**
                     * @property Original subscribe to the original image.
                     */
                    object Original : Images()

                    /**
                     * @property WithFace subscribe to an image that has a face.
                     */
                    object WithFace : Images()
                }

                sealed class Videos : MediaType() {
                    /**
                     * @property Original subscribe to the original video (no clipping).
                     */
                    object Original : Videos()
                }
            }

            /**
             * Require a single [Media] item (image or video). This is usually used by UI components that need
             * to help users pick a single media item to share on social.
             *
             * @property mediaType desired [Media] item kind.
             */
            class SingleMediaItem(val mediaTypes: Set<MediaType>) : Requirements() {

                /**
                 * LinkedHashSet keeps the argument order and drops duplicates, so (Original,
                 * Original, WithFace) becomes [Original, WithFace]. No arguments give an empty
                 * set, which the init check rejects.
                 */
                constructor(vararg mediaTypes: MediaType) : this(LinkedHashSet(listOf(*mediaTypes)))

                /**
                 * This block is declared before `mediaType`, so it runs first. An empty set
                 * therefore fails here with IllegalArgumentException instead of
                 * NoSuchElementException from `iterator().next()`.
                 */
                init {
                    require(mediaTypes.isNotEmpty()) { "Media types cannot be empty." }
                }

                /**
                 * Holds the first element in the set's iteration order. With the vararg
                 * constructor that is the first argument. With other Set implementations it
                 * depends on that set.
                 */
                @Deprecated("MediaProcessor can require media items of the multiple media types, which makes this field lose it's actuality. Please use the 'mediaTypes' instead.")
                val mediaType: MediaType = mediaTypes.iterator().next()

                /**
                 * Only `mediaTypes` is compared, and Set equality ignores order. (Original,
                 * WithFace) therefore equals (WithFace, Original), even though their `mediaType`
                 * values differ.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false
                    other as SingleMediaItem
                    if (mediaTypes != other.mediaTypes) return false
                    return true
                }

                /**
                 * Hashes only `mediaTypes`, matching equals, so order-swapped instances share a
                 * hash.
                 */
                override fun hashCode(): Int = mediaTypes.hashCode()

                override fun toString(): String = "Requirements.SingleMediaItem(mediaTypes=$mediaTypes)"
            }

            /**
             * Require a list of random [Media] items (images or videos). This is usually used by UI components
             * that need to help users share content on social.
             *
             * @property mediaType desired [Media] items kind.
             */
            class MultipleMediaItemsToPickFrom(val mediaTypes: Set<MediaType>) : Requirements() {

                /**
                 * Same ordering and de-duplication as SingleMediaItem: the first distinct argument
                 * becomes `mediaType`.
                 */
                constructor(vararg mediaTypes: MediaType) : this(LinkedHashSet(listOf(*mediaTypes)))

                init {
                    // Runs before the `mediaType` initializer, so an empty set fails here with
                    // IllegalArgumentException.
                    require(mediaTypes.isNotEmpty()) { "Media types cannot be empty." }
                }

                @Deprecated("MediaProcessor can require media items of the multiple media types, which makes this field lose it's actuality. Please use the 'mediaTypes' instead.")
                val mediaType: MediaType = mediaTypes.iterator().next()

                /**
                 * Two instances with the same types in a different order are equal, because Set
                 * equality ignores order.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false
                    other as MultipleMediaItemsToPickFrom
                    if (mediaTypes != other.mediaTypes) return false
                    return true
                }

                override fun hashCode(): Int = mediaTypes.hashCode()

                override fun toString(): String = "Requirements.MultipleMediaItemsToPickFrom(mediaTypes=$mediaTypes)"
            }
        }

        /**
         * Encapsulates media item(s) provided by a [Processor] in response to an type of [Requirements].
         */
        sealed class Result {
            /**
             * [Result.WithSingleMediaItem] encapsulates a single resulting media item.
             *
             * @property item [Media] that was provided by a [Processor].
             */
            class WithSingleMediaItem(
                val item: Media
            ) : Result() {

                /**
                 * Equality depends entirely on the wrapped Media's own equals.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false
                    other as WithSingleMediaItem
                    if (item != other.item) return false
                    return true
                }

                override fun hashCode(): Int = item.hashCode()

                override fun toString(): String = "Result.WithSingleMediaItem(item=$item)"
            }

            /**
             * [Result.WithMediaItemsToPickFrom] encapsulates a resulting paginated collection of media items a user can pick to share on social.
             *
             * @property items ordered [Media] items to pick from.
             * @property requestMore instance for requesting more media items to display.
             * Might be null if no more media items exist.
             */
            class WithMediaItemsToPickFrom(
                val items: List<Media>,
                val requestMore: Runnable? = null
            ) : Result() {

                /**
                 * `requestMore` is compared with the Runnable's equals. A Runnable that doesn't
                 * override it compares by identity, so identical `items` with separate Runnable
                 * instances are unequal.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false
                    other as WithMediaItemsToPickFrom
                    if (items != other.items) return false
                    if (requestMore != other.requestMore) return false
                    return true
                }

                /**
                 * A null `requestMore` contributes 0, so with no callback the hash is
                 * items.hashCode() * 31.
                 */
                override fun hashCode(): Int = items.hashCode() * 31 + (requestMore?.hashCode() ?: 0)

                override fun toString(): String = "Result.WithMediaItemsToPickFrom(items=$items, requestMore=$requestMore)"
            }
        }
    }

    /**
     * Media item model supplied by applications.
     */
    sealed class Media {
        /**
         * Image sub-model presented by the [Media].
         */
        sealed class Image : Media() {
            /**
             * Face model provided by applications. Contains dimension information for the face that needs to be rendered.
             */
            class Face(val x: Float, val y: Float, val width: Float, val height: Float) {

                /**
                 * The identity check comes first, so an instance always equals itself. The four
                 * coordinates are then compared field by field.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false
                    other as Face
                    return x == other.x && y == other.y && width == other.width && height == other.height
                }

                /**
                 * Combines the fields with multiplier 31 in the same order as equals.
                 */
                override fun hashCode(): Int =
                    ((x.hashCode() * 31 + y.hashCode()) * 31 + width.hashCode()) * 31 + height.hashCode()

                override fun toString(): String = "Face(x=$x, y=$y, width=$width, height=$height)"
            }

            /**
             * Original image model presented by the [Image].
             */
            sealed class Original : Image() {
                /**
                 * [Image.Original.ByUri] represents an url path to the original image.
                 *
                 * @property uri of image
                 * @property width of image
                 * @property height of image
                 * @property rotationDegrees of image
                 */
                class ByUri(
                    val uri: Uri,
                    val width: Int,
                    val height: Int,
                    val rotationDegrees: Int = 0
                ) : Original() {

                    /**
                     * `rotationDegrees` takes part in equality, so the same uri and size at 0 and
                     * 90 degrees are different items.
                     */
                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (javaClass != other?.javaClass) return false
                        other as ByUri
                        if (uri != other.uri) return false
                        if (width != other.width) return false
                        if (height != other.height) return false
                        return rotationDegrees == other.rotationDegrees
                    }

                    /**
                     * Uses the same four fields as equals, folded with multiplier 31.
                     */
                    override fun hashCode(): Int =
                        ((uri.hashCode() * 31 + width.hashCode()) * 31 + height.hashCode()) * 31 +
                            rotationDegrees.hashCode()

                    override fun toString(): String =
                        "Image.Original.ByUri(uri='$uri', width=$width, height=$height, rotationDegrees=$rotationDegrees)"
                }
            }

            /**
             * [WithFace] wraps image with associated first detected [Face].
             */
            class WithFace(val image: Original, val face: Face) : Image() {

                /**
                 * Both the wrapped image and its face must match. The same image with a different
                 * face is a different item.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false
                    other as WithFace
                    if (image != other.image) return false
                    if (face != other.face) return false
                    return true
                }

                override fun hashCode(): Int = image.hashCode() * 31 + face.hashCode()

                override fun toString(): String = "Image.WithFace(image=$image, face=$face)"
            }
        }

        /**
         * Video-based model presented by the [Media].
         */
        sealed class Video : Media() {

            /**
             * Original video model presented by the [Video].
             */
            sealed class Original : Video() {
                /**
                 * [Video.Original.ByUri] represents an url path to the original video.
                 *
                 * @property uri of video
                 * @property durationInMillis total duration size of video
                 */
                class ByUri(val uri: Uri, val durationInMillis: Long) : Original() {

                    /**
                     * Equal only when both uri and duration match, so the same uri with a
                     * different duration is unequal.
                     */
                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (javaClass != other?.javaClass) return false
                        other as ByUri
                        if (uri != other.uri) return false
                        return durationInMillis == other.durationInMillis
                    }

                    /**
                     * Uses the same two fields as equals, so equal videos hash alike.
                     */
                    override fun hashCode(): Int = uri.hashCode() * 31 + durationInMillis.hashCode()

                    override fun toString(): String =
                        "Video.Original.ByUri(uri='$uri', durationInMillis=$durationInMillis)"
                }
            }
        }
    }
}
