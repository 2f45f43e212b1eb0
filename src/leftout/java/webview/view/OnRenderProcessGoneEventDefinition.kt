/*
 * Describes OnRenderProcessGoneEvent to a descriptor-based reflection layer and reads or writes
 * its properties by index. The companion builds one ClassDescriptor with url and title as non-null
 * strings and didCrash as a boolean, at indices 0, 1 and 2. Each entry points to a shared accessor
 * instance of this class, and the descriptor also lists the names of the record's public
 * functions. The get and set methods switch on the same indices, so the descriptor and both when
 * blocks must agree.
 */
package webview.view

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.webview.OnRenderProcessGoneEvent
import marker.RecordAnnotation
import metadata.AnnotationDescriptor

internal class OnRenderProcessGoneEventDefinition : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
    // Unlike OnMessageEvent, url comes first here, so index 0 is url and index 1 is title.
    0 -> (target as OnRenderProcessGoneEvent).url
    1 -> (target as OnRenderProcessGoneEvent).title
    // didCrash comes back boxed as a Boolean because the return type is Any?.
    2 -> (target as OnRenderProcessGoneEvent).didCrash
    else -> {
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }


  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
    // Both strings must be non-null, so null or a value of another type fails the cast.
    0 -> (target as OnRenderProcessGoneEvent).url = value as String
  1 -> (target as OnRenderProcessGoneEvent).title = value as String
  // Only a Boolean is accepted; a string such as "true" fails the cast rather than being parsed.
  2 -> (target as OnRenderProcessGoneEvent).didCrash = value as Boolean
    else -> {
        // An index such as 3 throws with that index as the message.
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }


  companion object {
    /**
     * Built once when the companion is first used; this one accessor instance serves all three
     * property entries.
     */
    internal val definition = run {
    val accessor = OnRenderProcessGoneEventDefinition()
      ClassDescriptor(
        javaClass = OnRenderProcessGoneEvent::class.java,
        annotations = arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        properties = arrayOf(
          PropertyDescriptor(
            propertyName = "url",
            propertyType = TypeDescriptors.stringType,
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            index = 0,
            accessor = accessor
          ),
          PropertyDescriptor(
            propertyName = "title",
            propertyType = TypeDescriptors.stringType,
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            index = 1,
            accessor = accessor
          ),
          PropertyDescriptor(
            propertyName = "didCrash",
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
