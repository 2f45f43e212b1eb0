/*
 * Lets descriptor-driven code read and write the minWidth and minHeight fields of
 * DefaultMinSizeParams by index. DESCRIPTOR lists both properties with indices 0 and 1 and the
 * shared accessor, tags the class with a RecordAnnotation entry and each field with a Field entry.
 * It also names the generated data-class functions. The get and set branches must use the same
 * numbers as the descriptors.
 */
package app.ui.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.ui.DefaultMinSizeParams
import app.pipeline.MultiTaskHelper
import records.RecordAnnotation

/**
 * PropertyAccessor for the [DefaultMinSizeParams] record.
 */
class DefaultMinSizePropsBindings : PropertyAccessor {

    /**
     * Returns each Float? field as stored, so a field that is unset or cleared comes back as null.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        // Any index other than 0 or 1 throws IndexOutOfBoundsException. For example, index 2 gives
        // the message "2".
        return when (index) {
            0 -> (obj as DefaultMinSizeParams).minWidth
            1 -> (obj as DefaultMinSizeParams).minHeight
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The Float? casts accept null, which clears a minimum.
     */
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // A value that is not a Float, such as a Double or an Int, throws ClassCastException
            // and leaves the field unchanged.
            0 -> (obj as DefaultMinSizeParams).minWidth = value as Float?
            1 -> (obj as DefaultMinSizeParams).minHeight = value as Float?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers. It is created once, when the companion
         * object initialises.
         */
        @JvmField
        val DESCRIPTOR: ClassDescriptor = run {
            // one accessor instance is shared by all properties
            val accessor = DefaultMinSizePropsBindings()
            // Both properties use TypeDescriptors.FLOAT. Each property gets its own annotations
            // array holding one Field entry. The functions list covers component1, component2,
            // copy, toString, hashCode and equals.
            ClassDescriptor(
                kClass = DefaultMinSizeParams::class.java,
                annotations = arrayOf(
                    MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
                ),
                properties = arrayOf(
                    PropertyDescriptor(
                        name = "minWidth",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                        type = TypeDescriptors.FLOAT,
                        index = 0,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "minHeight",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                        type = TypeDescriptors.FLOAT,
                        index = 1,
                        accessor = accessor,
                    ),
                ),
                functions = arrayOf(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC),
                ),
            )
        }
    }
}
