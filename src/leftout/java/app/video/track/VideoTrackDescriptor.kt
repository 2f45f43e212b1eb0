/*
 * Exposes the eleven properties of VideoTrack as an index-addressed table, so code can read or
 * write a track's fields by position. The init block builds one ClassDescriptor whose
 * PropertyDescriptor entries each carry a name, a type descriptor, a position and this object as
 * their accessor. Code holding such a descriptor reads or writes a track through
 * `__pika$PropertyGet` and `__pika$PropertySet`, passing that descriptor's index. The index in
 * each descriptor, the getter branch and the setter branch must all agree, or a read or write
 * silently lands on the wrong field. The object keeps no per-track state, so one instance serves
 * every VideoTrack.
 */
package app.video.track

import android.net.Uri
import annotations.AnnotationDescriptor
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.a_2
import expo.modules.video.records.VideoRange
import expo.modules.video.records.VideoSize
import expo.modules.video.records.VideoTrack
import kotlin.collections.t0_2
import marker.ClassMarker
import media.MessageListener
import meta.RecordAnnotation

/**
 * Describes the properties of [VideoTrack] and reads or writes them by index; the indices
 * match the order of the properties in [definition].
 */
object VideoTrackDescriptor : PropertyAccessor {
  /**
   * Compiled as a plain static field, so Java code reads it without a getter call; it is assigned
   * once in init and never replaced.
   */
  @JvmField
  val definition: ClassDescriptor

  /**
   * Returns the property at the given position, boxing primitives such as isSupported into Any?;
   * for example, index 8 yields the track's frameRate. The obj argument must be a VideoTrack, or
   * the cast throws ClassCastException before any value is read.
   */
  override fun `__pika$PropertyGet`(`obj`: Any?, descriptorAsPartIndex: Int): Any? = when (descriptorAsPartIndex) {
      0 -> (`obj` as VideoTrack).id
      1 -> (`obj` as VideoTrack).url
      2 -> (`obj` as VideoTrack).size
      3 -> (`obj` as VideoTrack).mimeType
      4 -> (`obj` as VideoTrack).isSupported
      5 -> (`obj` as VideoTrack).bitrate
      6 -> (`obj` as VideoTrack).averageBitrate
      7 -> (`obj` as VideoTrack).peakBitrate
      8 -> (`obj` as VideoTrack).frameRate
      9 -> (`obj` as VideoTrack).videoRange
      // Index 10 is the last slot; any other number falls to the else branch and throws
      // IndexOutOfBoundsException whose message is that number.
      10 -> (`obj` as VideoTrack).format
      else -> throw IndexOutOfBoundsException(descriptorAsPartIndex.toString())}

  /**
   * Stores value into the property at the given position after casting it to that property's
   * Kotlin type; a value of the wrong class throws ClassCastException and leaves the track
   * unchanged.
   */
  override fun `__pika$PropertySet`(
      `obj`: Any?, descriptorAsPartIndex: Int, value: Any?) {

    when (descriptorAsPartIndex) {
        // Slots 1, 3, 5 through 8 and 10 accept null; for id (0), size (2), isSupported (4) and
        // videoRange (9), a null value fails the non-null cast before the assignment runs.
        0 -> { (`obj` as VideoTrack).id = (value as String)}
        1 -> { (`obj` as VideoTrack).url = (value as Uri?)}
        2 -> { (`obj` as VideoTrack).size = (value as VideoSize)}
        3 -> { (`obj` as VideoTrack).mimeType = (value as String?)}
        4 -> { (`obj` as VideoTrack).isSupported =(value as Boolean)}
        5 -> { (`obj` as VideoTrack).bitrate = (value as Int?)}
        6 -> { (`obj` as VideoTrack).averageBitrate = (value as Int?)}
        7 -> { (`obj` as VideoTrack).peakBitrate = (value as Int?)}
        8 -> { (`obj` as VideoTrack).frameRate = (value as Float?)}
        9 -> { (`obj` as VideoTrack).videoRange = (value as VideoRange)}
        // Index 10 is the highest slot the setter accepts, matching the getter; any other index
        // throws IndexOutOfBoundsException.
        10 -> { (`obj` as VideoTrack).format = (value as MessageListener?)}
      else -> throw IndexOutOfBoundsException(descriptorAsPartIndex.toString())
    }

  }

  /**
   * Runs once, when the object is first accessed, so definition is ready before any descriptor can
   * be used; every entry passes this as its accessor, routing calls back to the two methods above.
   */
  init {
     // Each descriptorAsPartIndex equals its entry's array position, so properties[i] and branch i
     // of both accessors describe the same field. The forClass calls pass true for url and format,
     // matching the nullable casts in the setter, and false for size and videoRange, matching
     // their non-null casts. Every property carries the same single annotation except format,
     // which takes the shared Annotations.format array instead.
     definition =
    ClassDescriptor(
        clazz = VideoTrack::class.java,
        klassAnnotations =
        arrayOf(
             AnnotationDescriptor(ClassMarker::class.java, t0_2.d()),
             AnnotationDescriptor(RecordAnnotation::class.java, t0_2.d())
         ),
        properties =
            arrayOf(
                 PropertyDescriptor(
                     name = "id",
                     visibility = Visibility.PUBLIC,
                     annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                     type = TypeDescriptors.STRING,
                     descriptorAsPartIndex = 0,
                     propertyAccessor = this),

                PropertyDescriptor(
                    name = "url",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.forClass(Uri::class.java, true, null),
                    descriptorAsPartIndex = 1,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "size",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.forClass(VideoSize::class.java, false, null),
                    descriptorAsPartIndex = 2,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "mimeType",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.NULLABLE_STRING,
                    descriptorAsPartIndex = 3,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "isSupported",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.BOOLEAN,
                    descriptorAsPartIndex = 4,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "bitrate",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.INT,
                    descriptorAsPartIndex = 5,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "averageBitrate",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.INT,
                    descriptorAsPartIndex = 6,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "peakBitrate",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.INT,
                    descriptorAsPartIndex = 7,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "frameRate",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.FLOAT,
                    descriptorAsPartIndex = 8,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "videoRange",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(AnnotationDescriptor(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.forClass(VideoRange::class.java, false, null),
                    descriptorAsPartIndex = 9,
                    propertyAccessor = this),

                PropertyDescriptor(
                    name = "format",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.format,
                    type = TypeDescriptors.forClass(MessageListener::class.java, true, null),
                    descriptorAsPartIndex = 10,
                    propertyAccessor = this)),
        klassAnnotationsValues = Annotations.classLevel           )

  }
}
