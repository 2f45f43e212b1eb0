/*
 * Gives the descriptor-based reflection layer index-based access to PlainTooltipViewProps, whose
 * three properties each hold a Compose MutableState rather than a plain value. The companion
 * descriptor spells out each state's type argument: nullable android.graphics.Color for
 * containerColor and contentColor, and a list of string-keyed maps with nullable values for
 * modifiers. Reads and writes therefore move whole MutableState holders. A setter replaces the
 * holder object itself, so code that kept a reference to the old holder still sees that holder.
 */
package app.ui.bridge

import android.graphics.Color
import androidx.compose.runtime.MutableState
import app.actions.ComposeHost
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.PlainTooltipViewProps

/**
 * Holds no state of its own, so the single instance made in the companion serves all three
 * property indices.
 */
class PlainTooltipViewPropsDescriptor : PropertyAccessor {
    /**
     * Index 0 returns the containerColor holder, 1 contentColor and 2 modifiers. Other indices
     * throw IndexOutOfBoundsException with the index as its message. Callers receive the
     * MutableState object and read its value themselves.
     */
    override fun `__pika$PropertyGet`(
        instance: Any?,
        index: Int,
    ): Any? =
        when (index) {
            0 -> (instance as PlainTooltipViewProps).containerColor
            1 -> (instance as PlainTooltipViewProps).contentColor
            2 -> (instance as PlainTooltipViewProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(
        instance: Any?,
        index: Int,
        value: Any?,
    ) {
        // Each cast verifies only the MutableState class, because generic arguments are erased at
        // runtime. The Color? and List<Map<String, Any?>> content types are recorded only in the
        // descriptor.
        when (index) {
            // A null value fails these casts, because the property types are non-null MutableState
            // even though the Color inside may be null.
            0 -> (instance as PlainTooltipViewProps).containerColor = value as MutableState<Color?>
            1 -> (instance as PlainTooltipViewProps).contentColor = value as MutableState<Color?>
            2 -> (instance as PlainTooltipViewProps).modifiers = value as MutableState<List<Map<String, Any?>>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Built once at companion initialization. The modifiers type nests three levels, MutableState
     * of List of Map, with String keys and a nullable Any value built by simple with nullable set
     * to true and no nested descriptor. ownFunctions names component1 to component3, copy,
     * toString, hashCode and equals, matching the three properties.
     */
    companion object {
        // Reflection metadata for PlainTooltipViewProps; all properties share one accessor.
        @JvmField
        val descriptor =
            PlainTooltipViewPropsDescriptor().let { accessor ->
                ClassDescriptor(
                    clazz = PlainTooltipViewProps::class.java,
                    classAnnotations = arrayOf(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
                    properties =
                        arrayOf(
                            PropertyDescriptor(
                                name = "containerColor",
                                visibility = Visibility.PUBLIC,
                                annotations = emptyArray(),
                                type =
                                    TypeDescriptors.parameterized(
                                        MutableState::class.java,
                                        false,
                                        listOf(TypeDescriptors.simple(Color::class.java, true, null)),
                                    ),
                                index = 0,
                                accessor = accessor,
                            ),
                            PropertyDescriptor(
                                name = "contentColor",
                                visibility = Visibility.PUBLIC,
                                annotations = emptyArray(),
                                type =
                                    TypeDescriptors.parameterized(
                                        MutableState::class.java,
                                        false,
                                        listOf(TypeDescriptors.simple(Color::class.java, true, null)),
                                    ),
                                index = 1,
                                accessor = accessor,
                            ),
                            PropertyDescriptor(
                                name = "modifiers",
                                visibility = Visibility.PUBLIC,
                                annotations = emptyArray(),
                                type =
                                    TypeDescriptors.parameterized(
                                        MutableState::class.java,
                                        false,
                                        listOf(
                                            TypeDescriptors.parameterized(
                                                List::class.java,
                                                false,
                                                listOf(
                                                    TypeDescriptors.parameterized(
                                                        Map::class.java,
                                                        false,
                                                        listOf(TypeDescriptors.STRING, TypeDescriptors.simple(Any::class.java, true, null)),
                                                    ),
                                                ),
                                            ),
                                        ),
                                    ),
                                index = 2,
                                accessor = accessor,
                            ),
                        ),
                    ownFunctions =
                        arrayOf(
                            DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "component3", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC),
                        ),
                )
            }
    }
}
