/*
 * Describes OnMessageEvent to a descriptor-based reflection layer and reads or writes its three
 * string properties by index. The companion builds one ClassDescriptor listing title, url and data
 * as non-null strings at indices 0, 1 and 2. Each entry points to a shared accessor instance of
 * this class, and the descriptor also lists the names of the record's public functions. Get and
 * set dispatch on those same indices, so the numbers in the descriptor and in both when blocks
 * must stay in step.
 */
package webview.view

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.webview.OnMessageEvent
import marker.RecordAnnotation
import metadata.AnnotationDescriptor

internal class OnMessageEventDefinition : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
    // The branch order mirrors the descriptor, so index 1 returns url rather than title; a target
    // of another type fails the cast.
    0 -> (target as OnMessageEvent).title
    1 -> (target as OnMessageEvent).url
    2 -> (target as OnMessageEvent).data
    else -> {
        // Any index outside 0 to 2, for example 3, throws with that index as the message.
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }


  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
    // Each property is non-null, so passing null or a non-String value fails the cast and leaves
    // the field unchanged.
    0 -> (target as OnMessageEvent).title = value as String
  1 -> (target as OnMessageEvent).url = value as String
  2 -> (target as OnMessageEvent).data = value as String
    else -> {
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }


  companion object {
    /**
     * Built once when the companion is first used; renumbering a property here without changing
     * both when blocks would send reads and writes to the wrong field.
     */
    internal val definition = run {
    val accessor = OnMessageEventDefinition()
      ClassDescriptor(
        javaClass = OnMessageEvent::class.java,
        annotations = arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        properties = arrayOf(
          PropertyDescriptor(
            propertyName = "title",
            propertyType = TypeDescriptors.stringType,
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            index = 0,
            accessor = accessor
          ),
          PropertyDescriptor(
            propertyName = "url",
            propertyType = TypeDescriptors.stringType,
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            index = 1,
            accessor = accessor
          ),
          PropertyDescriptor(
            propertyName = "data",
            propertyType = TypeDescriptors.stringType,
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
