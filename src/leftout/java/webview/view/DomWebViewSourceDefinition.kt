/*
 * Describes DomWebViewSource to a descriptor-based reflection layer and gives indexed access to
 * the record's one property, uri. The companion builds a ClassDescriptor that carries the record
 * annotation, a nullable-string uri entry at index 0, and the names of the record's public
 * functions. Each property entry points back to an instance of this class as its accessor. A
 * caller reads or writes uri by passing a DomWebViewSource and index 0 to the get or set method.
 */
package webview.view

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.webview.DomWebViewSource
import marker.RecordAnnotation
import metadata.AnnotationDescriptor

internal class DomWebViewSourceDefinition : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
    // Index 0 must match the index given to uri in the descriptor below, and a target of any other
    // type fails the cast.
    0 -> (target as DomWebViewSource).uri
    else -> {
        // Any other index, for example 1, throws with that index as the message.
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }


  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
    // Null is accepted because uri is nullable, while a non-String value fails the cast.
    0 -> (target as DomWebViewSource).uri = value as String?
    else -> {
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }


  companion object {
    /**
     * Built once when the companion is first used, so every lookup sees the same descriptor and
     * the same shared accessor.
     */
    internal val definition = run {
    val accessor = DomWebViewSourceDefinition()
      ClassDescriptor(
        javaClass = DomWebViewSource::class.java,
        annotations = arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        properties = arrayOf(
          PropertyDescriptor(
            propertyName = "uri",
            propertyType = TypeDescriptors.nullableStringType,
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            index = 0,
            accessor = accessor
          )
        ),
        functions = arrayOf(
          DismissEventHandler(
            functionName = "component1",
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
