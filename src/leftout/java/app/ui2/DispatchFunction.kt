/*
 * Holds one of many small, unrelated callbacks in a single function object, chosen by a fixed
 * integer selector. invoke casts its argument to the type the chosen branch expects and returns
 * that branch's result. Several branches only cast and then return Unit, null, -1 or an empty
 * list. An argument of the wrong type throws ClassCastException.
 */
package app.ui2

import android.util.Log
import app.config.PaywallTriggerEntity
import app.content.ContentBuilder
import app.content.ContentBuilders
import app.conversation3.DisposeHandler
import app.layers.LayerScope
import app.layout.LayoutScope
import app.pager.PageCountProvider
import app.pager.PageState
import app.pager.PagerPositionState
import app.question.answer.AnswerClick
import app.runtime.EffectScope
import com.velnelia.paywall.ui.controlpanel.model.FallbackStatusSnapshot
import expo.modules.medialibrary.next.records.SortDescriptor
import kotlinx.serialization.json.JsonBuilder
import ui.layout.lazy.GridScrollState
import ui.layout.lazylist.ListItemContext
import ui.layout.lazylist.ListScrollState
import java.io.File

class DispatchFunction(val selector: Int) : (Any?) -> Any?
{
    override fun invoke(v: Any?): Any?
    {
        return when(selector)
        {
            0 -> { ContentBuilders.setRole(v as ContentBuilder, 1); Unit }
            1 ->
            {
                val floatValue = v as Float
                // Returns 1.0 only for values strictly between 0.1 and 0.95. For example, 0.5
                // gives 1.0, while 0.1 and 0.95 both give 0.0. NaN also gives 1.0, because both
                // comparisons are false for it.
                if (!(floatValue <= 0.1f) && !(floatValue >= 0.95f)) 1.0f else 0.0f
            }
            2 -> { (v as File).extension == "html" }
            3 -> { (v as PaywallTriggerEntity).value }
            4 -> { (v as SortDescriptor).toMediaStoreQueryString() }
            5 -> { (v as SortDescriptor).toMediaStoreQueryString() }
            6 ->
            {
                val e = v as Exception?
                if (e != null)
                {
                    Log.e("expo-updates", "UpdatesLogReader: error in purgeLogEntries", e)
                }
                Unit
            }
            // Branches 7 and 8 both negate the Int, so 5 becomes -5.
            7 -> { -(v as Int) }
            8 -> { -(v as Int) }
            9 -> { v as List<*>; Unit }
            10 -> { v as AnswerClick; Unit }
            11 -> { v as Int; null }
            12 -> { v as LayerScope?; Unit }
            13 ->
            {
                val list = v as List<*>
                // Expects a list whose first two elements are numbers, each truncated to Int, so
                // 3.7 becomes 3. A list with fewer than two elements throws.
                ListScrollState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            14 -> { v as LayoutScope?; Unit }
            15 -> { v as LayerScope?; Unit }
            16 -> { ContentBuilders.setRole(v as ContentBuilder, 8); Unit }
            17 ->
            {
                val list = v as List<*>
                // Unlike the scroll states, these elements are cast straight to Int and Float, so
                // a Double or Long here throws. The whole list is also passed to
                // PageCountProvider.
                PageState(list[0] as Int, list[1] as Float, PageCountProvider(0, list))
            }
            18 ->
            {
                val list = v as List<*>
                PagerPositionState(list[0] as Int, list[1] as Float, PageCountProvider(1, list))
            }
            19 -> { (v as JsonBuilder).ignoreUnknownKeys = true; Unit }
            20 -> { FallbackStatusSnapshot.a(v as JsonBuilder) }
            21 -> { v as Array<*>; Unit }
            22 -> { v as EffectScope; DisposeHandler() }
            // true yields 200L and false yields 0L.
            23 -> { if (v as Boolean) 200L else 0L }
            24 -> { v as LayerScope?; Unit }
            25 ->
            {
                val list = v as List<*>
                GridScrollState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            26 -> { v as Int; emptyList<Any?>() }
            27 -> { v as Int; -1 }
            28 -> { v as ContentBuilder?; Unit }
            else -> { v as ContentBuilder?; Unit }
        }
    }
    
    /**
     * Both arguments are ignored, so such an instance always runs branch 14.
     */
    constructor(i: Int, context: ListItemContext) : this(14)
}
