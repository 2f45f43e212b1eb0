/*
 * Holds two composable content bodies in one class, selected by caseIndex. Case 0 draws a
 * pull-to-refresh indicator from PullToRefreshBoxProps. Any other index draws a document card with
 * an icon and, when showLabel is set, the display name read from a content Uri. The three captured
 * slots hold different types per case: props, a scope holder and a RefreshState for case 0, and a
 * Context, a Uri and a ContentScaling otherwise. A mismatched pairing therefore fails on the casts
 * in invoke. Both branches follow the composer protocol, where every group or node start needs its
 * matching end call.
 */
package app.ui.bridge

import android.content.Context
import android.net.Uri
import com.lorreria.lorreria.R
import expo.modules.ui.PullToRefreshBoxProps
import foundation.Drawing
import functions.Lambda3
import graphics.GraphicsUtils
import graphics.TintFilter
import layout.Arrangements
import layout.BoxAlignScope
import layout.BoxLayoutScope
import layout.ColumnPolicies
import layout.ConstrainedBoxScope
import layout.SizeModifiers
import layout.Spacers
import material.TextViews
import material.ThemeLocals
import material.ThemeValues
import modifiers.Alignments
import modifiers.ComposedModifiers
import modifiers.ModifierRoot
import nodes.NodeCallbacks
import refresh.RefreshIndicators
import refresh.RefreshState
import resources.Painters
import runtime.ComposerHandle
import runtime.CompositionComposer
import runtime.NodeUpdates
import scaling.ContentScaling
import scopes.ComposableScopeHolder
import theme.AppTheme
import units.Dimensions

internal class PullToRefreshContent(
  private val caseIndex: Int,
  private val captured1: Any?,
  private val captured2: Any?,
  private val captured3: Any?,
  private val showLabel: Boolean,
) : Lambda3 {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (this.caseIndex) {
      0 -> {
        val scope = p1 as BoxLayoutScope
        val composer = p2 as ComposerHandle
        val intValue = (p3 as Number).toInt()
        val props = this.captured1 as PullToRefreshBoxProps

        // The indicator body is skipped only when the masked flag value equals 16 and the composer
        // also reports it may skip; in every other case it is recomposed.
        if ((intValue and 0x11) == 16 && (composer as CompositionComposer).isSkipping()) {
          composer.skipToGroupEnd()
        } else {
          val indicators = RefreshIndicators.instance
          val registry = ModifierConverter.registry
          val modifiers = props.indicator.modifiers
          val spacing = this.captured2 as ComposableScopeHolder
          // Modifier conversion draws its context, parent scope and dispatcher from the captured
          // scope holder, so that holder must be present for case 0.
          val arranged = ModifierConverter.convert(modifiers, spacing.context, spacing.parentScope, spacing.dispatcher, composer, 64)
          val indicatorColor = com.google.android.gms.internal.auth.n.Q(props.indicator.color)
          val composerImpl = composer as CompositionComposer
          composerImpl.startGroup(151482146)
          // A null indicator color falls back to the theme's accent color. The theme read sits
          // inside its own start/end group pair, so the group structure is the same whether or not
          // the fallback runs.
          val color = if (indicatorColor == null) (composerImpl.consume(ThemeLocals.localValues) as ThemeValues).colorScheme.accent else indicatorColor.value
          composerImpl.end(false)
          val containerColorValue = com.google.android.gms.internal.auth.n.Q(props.indicator.containerColor)
          composerImpl.startGroup(151485336)
          // Container color uses the same fallback pattern, taking colorScheme.container when the
          // props supply none.
          val containerColor = if (containerColorValue == null) (composerImpl.consume(ThemeLocals.localValues) as ThemeValues).colorScheme.container else containerColorValue.value
          composerImpl.end(false)
          val labelContent = this.captured3 as RefreshState
          indicators.indicator(labelContent, this.showLabel, arranged, containerColor, color, 0f, 0f, composer, 0)
        }
      }
      else -> {
        val scope = p1 as ConstrainedBoxScope
        val composer = p2 as ComposerHandle
        val intValue = (p3 as Number).toInt()
        // When the flag bits masked by 6 are zero, the scope's change state is folded in: 4 if it
        // changed, 2 if not. For example, an incoming 16 with an unchanged scope becomes 18. Then
        // 18 and 19 equals 18, so the body may be skipped. An incoming 0 becomes 2, which never
        // satisfies the skip test.
        val flags = if (intValue and 6 == 0) {
          intValue or if ((composer as CompositionComposer).changed(scope)) 4 else 2
        } else intValue

        if (flags and 19 == 18 && (composer as CompositionComposer).isSkipping()) {
          composer.skipToGroupEnd()
        } else {
          val maxWidth = scope.availableWidth()
          // The name stays an empty string in several cases: the query returns null, the cursor
          // has no rows, the display-name column is absent, or a SecurityException is thrown.
          var fileName: String? = ""
          try {
            val context = this.captured1 as Context
            val uri = this.captured2 as Uri

            // `use` closes the cursor on every path, and only the first row is ever read.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
              if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex("_display_name")
                if (index != -1) {
                  fileName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
                }
              }
            }
          } catch (exception: SecurityException) {
            // Without read access the name stays empty.
          }

          val emptyModifier = ModifierRoot.empty
          // The card is maxWidth wide and 1.414 times that tall, so a width of 100 gives a height
          // of 141.4. It is painted with the theme background on the default shape.
          val backgroundModifier = Drawing.background(SizeModifiers.sized(emptyModifier, maxWidth, (1.414f * maxWidth)), AppTheme.colors(composer).background.value, GraphicsUtils.defaultShape)
          val boxAlignment = Alignments.contentAlignment
          val alignedModifier = BoxAlignScope.instance.align(backgroundModifier, boxAlignment)
          val columnAlignment = Alignments.horizontalAlignment
          val arrangement = Arrangements.mainArrangement
          val scaling = this.captured3 as ContentScaling
          val measurePolicy = ColumnPolicies.columnPolicy(arrangement, columnAlignment, composer, 54)
          val composerImpl = composer as CompositionComposer
          // The composer's Long compound key hash is folded to an Int before being stored on the
          // node.
          val hashCode = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
          val locals = composerImpl.currentLocals()
          val materialized = ComposedModifiers.materialize(alignedModifier, composer)
          val nodeFactory = NodeCallbacks.factory
          // This node start is closed by the end(true) at the bottom. The inserting flag decides
          // whether a fresh node is created or the existing one reused.
          composerImpl.startNode()

          if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
          } else {
            composerImpl.useNode()
          }

          // Node properties are applied in a fixed order: measure policy, composition locals, key
          // hash (followed by its action), and finally the materialized modifier.
          NodeUpdates.update(measurePolicy, NodeCallbacks.setMeasurePolicy, composer)
          NodeUpdates.update(locals, NodeCallbacks.setLocals, composer)
          NodeUpdates.update(hashCode, NodeCallbacks.setKeyHash, composer)
          NodeUpdates.runAction(composer, NodeCallbacks.keyHashAction)
          NodeUpdates.update(materialized, NodeCallbacks.setModifier, composer)

          // The icon is 56 when maxWidth compares greater than 48, otherwise 24. A width of 60
          // gives 56, while exactly 48 gives 24.
          val iconModifier = SizeModifiers.squareSized(emptyModifier, if (Dimensions.compare(maxWidth, 48) > 0) 56 else 24)
          val painter = Painters.loadPainter(R.drawable.intercom_ic_document, composer, 0)
          val tint = AppTheme.colors(composer).iconTint
          Drawing.image(painter, "Doc Icon", iconModifier, null, scaling, 0f, TintFilter(tint, 5), composer, 56, 40)

          // The conditional label is wrapped in a group so the slot layout stays consistent
          // whether showLabel is true or false.
          composerImpl.startGroup(1193292208)

          // When shown, the label is a 16-high spacer followed by the file name in the theme's
          // text color and body typography.
          if (this.showLabel) {
            Spacers.spacer(SizeModifiers.heightOf(emptyModifier, 16), composer)
            TextViews.text(
              fileName,
              null,
              AppTheme.colors(composer).text.value,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              AppTheme.typography(composer).body,
              composer,
              0,
              0,
              131066,
            )
          }

          // The first end closes the label group; the second, with true, closes the node opened
          // before the measure policy update.
          composerImpl.end(false)
          composerImpl.end(true)
        }
      }
    }

    return Unit
  }
}
