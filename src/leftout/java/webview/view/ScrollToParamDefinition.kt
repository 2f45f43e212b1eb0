/*
 * Describes ScrollToParam to a descriptor-based reflection layer and reads or writes its fields by
 * index. The companion builds one ClassDescriptor with x and y as doubles and animated as a
 * boolean, at indices 0, 1 and 2. Each entry points to a shared accessor instance of this class,
 * and the descriptor also lists the names of the record's public functions. Get and set use those
 * same indices, so reordering either side alone would swap fields.
 */
package webview.view

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.webview.ScrollToParam
import marker.RecordAnnotation
import metadata.AnnotationDescriptor

internal class ScrollToParamDefinition : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
    // Numbers come back boxed as Double and animated as Boolean because the return type is Any?.
    0 -> (target as ScrollToParam).x
    1 -> (target as ScrollToParam).y
    2 -> (target as ScrollToParam).animated
    else -> {
        // Indices outside 0 to 2, such as -1, throw with that index as the message.
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }


  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
    // The cast needs a Double exactly: setting index 0 to 10.0 stores x = 10.0, but an Int 10
    // fails the cast instead of widening.
    0 -> (target as ScrollToParam).x = value as Double
  1 -> (target as ScrollToParam).y = value as Double
  // animated must be a non-null Boolean, so null fails the cast.
  2 -> (target as ScrollToParam).animated = value as Boolean
    else -> {
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }


  companion object {
    /**
     * Built once when the companion is first used, so every lookup of definition sees the same
     * descriptor and accessor.
     */
    internal val definition = run {
    val accessor = ScrollToParamDefinition()
      ClassDescriptor(
        javaClass = ScrollToParam::class.java,
        annotations = arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        properties = arrayOf(
          PropertyDescriptor(
            propertyName = "x",
            propertyType = TypeDescriptors.doubleType,
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            index = 0,
            accessor = accessor
          ),
          PropertyDescriptor(
            propertyName = "y",
            propertyType = TypeDescriptors.doubleType,
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            index = 1,
            accessor = accessor
          ),
          PropertyDescriptor(
            propertyName = "animated",
            propertyType = TypeDescriptors.booleanType,
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            index = 2,
            accessor = accessor
          )
        ),
        functions = arrayOf(
          DismissEventHandler(
            functionName = "component1",
            visibility = Visibility.PUBLIC
          ),
          DismissEventHandler(
            functionName = "component2",
            visibility = Visibility.PUBLIC
          ),
          DismissEventHandler(
            functionName = "component3",
            visibility = Visibility.PUBLIC
          ),
          DismissEventHandler(
            functionName = "copy",
            visibility = Visibility.PUBLIC
          ),
          DismissEventHandler(
            functionName = "toString",
            visibility = Visibility.PUBLIC
          ),
          DismissEventHandler(
            functionName = "hashCode",
            visibility = Visibility.PUBLIC
          ),
          DismissEventHandler(
            functionName = "equals",
            visibility = Visibility.PUBLIC
          )
        )
      )
    }
  }
}
