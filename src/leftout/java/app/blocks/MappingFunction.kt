/*
 * A single Function1 whose behavior is chosen by kind, bundling many small unrelated lambdas. Some
 * branches only cast the argument and return Unit, some read one field, some build objects, and
 * some set a flag on a builder. Every branch first casts the argument to the type it expects, so
 * an argument of the wrong type fails at that cast.
 */
package app.blocks

import android.content.Context
import android.view.View
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks.Callback
import app.content.AnnotatedString
import intercom.datastore.ContextAction
import app.drawing.DrawScope
import app.grid.CellBorder
import app.grid.CellStyle
import app.grid.GridCell
import app.grid.GridConfig
import app.grid.GridRow
import app.grid.GridState
import app.json.JsonConfigBuilder
import app.navigation.SavedStateHandleHolder
import app.providers.IndexedProvider
import app.runtime.CallbackHolder
import app.scroll.ScrollPosition
import app.semantics.SemanticsKeys
import app.semantics.SemanticsReceiver
import app.serial.SerialDescriptorSource
import app.serial.builders.DescriptorBuilder
import app.strings.TextJoiner
import app.tracing.AttributeEntry
import io.intercom.android.sdk.blocks.lib.models.TicketType
import support.state.NavDestination
import support.state.NavOptionsBuilder

class MappingFunction(
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * The source is neither stored nor read; this constructor only selects kind 4.
     */
    constructor(
        source: SerialDescriptorSource
    ) : this(4)

    override fun invoke(
        invocation: Any?
    ): Any? = when (this.kind) {
        // Kinds 0, 1, 2, 6 and 19 only cast the argument and return Unit.
        0 -> {
            invocation as TicketType
            Unit
        }
        1 -> {
            invocation as List<*>
            Unit
        }
        2 -> {
            invocation as List<*>
            Unit
        }
        3 -> {
            (invocation as AnnotatedString).text
        }
        4 -> {
            val builder = invocation as DescriptorBuilder
            // Replaces the builder's annotations with an empty list.
            builder.annotations = emptyList()
            Unit
        }
        5 -> {
            // Expects at least two elements: an Int at index 0 and a Float at index 1. For
            // example, [3, 0.5f] gives a ScrollPosition built from 3 and 0.5f, plus an
            // IndexedProvider over the same list.
            val list = invocation as List<*>
            val intValue = list[0] as Int
            val floatValue = list[1] as Float
            val provider = IndexedProvider(2, list)
            ScrollPosition(intValue, floatValue, provider)
        }
        6 -> {
            invocation as DrawScope?
            Unit
        }
        7 -> {
            val entry = invocation as Enum<*>
            // Wraps the enum constant's name in single quotes.
            TextJoiner.join("'", entry.name, "'")
        }
        8 -> {
            val extras = invocation as CreationExtras
            SavedStateHandleHolder(extras.createSavedStateHandle())
        }
        9 -> {
            (invocation as NavDestination).identity.id
        }
        10 -> {
            val destination = invocation as NavDestination
            val parent = destination.parent
            // Returns the parent only when this destination is the parent's start destination, and
            // null otherwise. Kind 11 does exactly the same.
            if (parent != null && parent.startInfo.startId == destination.identity.id) parent else null
        }
        11 -> {
            val destination = invocation as NavDestination
            val parent = destination.parent
            if (parent != null && parent.startInfo.startId == destination.identity.id) parent else null
        }
        12 -> {
            (invocation as NavOptionsBuilder).singleTop = true
            Unit
        }
        13 -> {
            // Kinds 13 and 15 return false for any string, including null.
            invocation as String?
            false
        }
        14 -> {
            val config = invocation as GridConfig
            // Builds 32 rows, each with its own 4 new cells and 4 new styles, and with
            // selectedIndex and focusedIndex set to -1.
            val rows = Array(32) {
                val list = ArrayList<GridCell>(4)
                for (i2 in 0 until 4) {
                    list.add(GridCell())
                }
                val list1 = ArrayList<String>(4)
                for (i2 in 0 until 4) {
                    list1.add("")
                }
                val list2 = ArrayList<CellStyle>(4)
                for (i2 in 0 until 4) {
                    list2.add(CellStyle())
                }
                val list3 = ArrayList<CellBorder>(4)
                for (i2 in 0 until 4) {
                    list3.add(CellBorder())
                }
                val row = GridRow(0.toByte(), 0)
                row.cells = list
                row.selectedIndex = -1
                row.styles = list2
                row.focusedIndex = -1
                row
            }
            GridState(config, rows)
        }
        15 -> {
            invocation as String?
            false
        }
        16 -> {
            val callback: Callback? = (invocation as CallbackHolder).callback
            if (callback != null) {
                // The holder's callback runs only if one is set; a null callback does nothing.
                callback.invoke()
            }
            Unit
        }
        17 -> {
            "%02x".format(invocation as Byte)
        }
        18 -> {
            "%02x".format(invocation as Byte)
        }
        19 -> {
            invocation as DescriptorBuilder
            Unit
        }
        20 -> {
            val receiver = invocation as SemanticsReceiver
            // Sets markerKey on the receiver with Unit as its value.
            receiver.set(SemanticsKeys.markerKey, Unit)
            Unit
        }
        21 -> {
            (invocation as View).id
        }
        22 -> {
            (invocation as JsonConfigBuilder).relaxed = true
            Unit
        }
        23 -> {
            (invocation as AttributeEntry).frame.label
        }
        24 -> {
            // Kinds 24 through 28 each wrap the context in a one-element list. They differ only in
            // the second ContextAction argument, which runs from 0 to 4.
            listOf(ContextAction(invocation as Context, 0))
        }
        25 -> {
            listOf(ContextAction(invocation as Context, 1))
        }
        26 -> {
            listOf(ContextAction(invocation as Context, 2))
        }
        27 -> {
            listOf(ContextAction(invocation as Context, 3))
        }
        28 -> {
            listOf(ContextAction(invocation as Context, 4))
        }
        else -> {
            (invocation as JsonConfigBuilder).relaxed = true
            Unit
        }
    }
}
