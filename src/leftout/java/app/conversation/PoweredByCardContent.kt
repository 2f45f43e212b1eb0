/*
 * Emits the inside of the card built by PoweredByDefaults.PoweredByContent as a Compose row node.
 * The node is created or reused, then configured, then filled with the children, then closed. The
 * tint, the text and the drawable id come already resolved from the constructor. The composer
 * calls must keep this order: start the node, set its properties, emit the children, end the node.
 */
package app.conversation

import functions.ComposableFunction3
import app.dispatch8.Arrangement
import app.dispatch8.ColumnScope
import layout.LayoutKt
import layout.RowKt
import layout.SizeKt
import app.ui2.IconDisplay
import app.ui2.TextDisplay
import node.ComposeNodeFns
import resources.IconResources
import runtime.Composer
import runtime.ComposerImpl
import runtime.Updater
import ui.compose2.Alignment
import ui.BaseModifier
import ui.ModifierMaterializer

/** Card body: a row with the icon, a spacer and the text, all tinted with [backgroundColor]. */
class PoweredByCardContent(
    @JvmField val backgroundColor: Long,
    @JvmField val text: String,
    @JvmField val iconResId: Int,
) : ComposableFunction3 {

    /**
     * changedArg carries the caller's change bits; when bits 0x11 equal 16 (bit 4 set, bit 0
     * clear) and the composer is skipping, the whole body is skipped and the existing row is kept.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        receiver as ColumnScope
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The values 16 and 6 come from PoweredByDefaults.iconSize and
            // PoweredByDefaults.padding and are passed as the row's two padding values.
            val horizontalPadding = PoweredByDefaults.iconSize
            val verticalPadding = PoweredByDefaults.padding
            val baseModifier = BaseModifier.INSTANCE
            val paddedModifier = LayoutKt.padding(baseModifier, horizontalPadding, verticalPadding)
            val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.start, Alignment.centerVertically, composer, 54)
            val composerImpl = composer as ComposerImpl
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(paddedModifier, composer)
            val nodeFactory = ComposeNodeFns.nodeFactory
            // inserting is true on the first composition, so a node is created; on later passes
            // the existing node is reused instead.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            // These setters write into the node that was just started, so they must run before any
            // child is emitted.
            Updater.set(measurePolicy, ComposeNodeFns.setMeasurePolicy, composer)
            Updater.set(localMap, ComposeNodeFns.setLocalMap, composer)
            Updater.set(keyHash, ComposeNodeFns.setCompositeKeyHash, composer)
            Updater.update(composer, ComposeNodeFns.initNode)
            Updater.set(materializedModifier, ComposeNodeFns.setModifier, composer)
            val iconModifier = SizeKt.size(baseModifier, PoweredByDefaults.iconPadding)
            val painter = IconResources.painterResource(iconResId, composer, 0)
            // The constructor field backgroundColor is the color passed to both the icon and the
            // text.
            val color = backgroundColor
            IconDisplay.icon(painter, null, iconModifier, color, composer, 440, 0)
            LayoutKt.spacer(SizeKt.width(baseModifier, 8f), composer)
            val style = PoweredByDefaults.textColor(composer)
            TextDisplay.text(text, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131066)
            // end(true) closes the node opened by startReusableNode; the icon, spacer and text
            // emitted above become its children.
            composerImpl.end(true)
        }
        return Unit
    }
}
