/*
 * Holds a mutable set of layout, drawing, transform and text style values that style blocks write
 * into. flags records which groups were touched: 1 padding and border width, 2 drawing, 4
 * transforms, 8 size, margins and position, 0x20 text, 0x40 content color, and 0x10 set by
 * animate. attachLayer opens a window where owner, density and attached are set, runs a block,
 * then closes it. animate nests a style under a compound key: when attached it applies the style
 * at once, otherwise it records or updates a StyleAnimation in the owner's TaskQueue. copyTo
 * snapshots the values and diffFlags reports which groups differ between two states.
 */
package layer

import animation.TransitionSpec
import collection.IntArrayList
import graphics.ClipShape
import graphics.ColorValues
import graphics.Fill
import graphics.Origins
import graphics.Shapes
import locals.LocalLookup
import node.LocalKey
import node.LocalReader
import paragraph.Alignment
import app.tasks7.TaskQueue
import text.FontSpec
import unit.DpValues
import unit.ScreenDensity
import unit.TextUnits
import kotlin.math.ceil
import kotlin.math.max

class LayerState : LocalReader, ScreenDensity {
    /**
     * A running combination of nested child indexes, changed and restored in animate.
     */
    @JvmField var compoundKey = 0
    @JvmField var childIndex = 0
    /**
     * Saves the childIndex of each enclosing animate level. It is created on first use and never
     * reset, because animate pops what it pushes.
     */
    @JvmField var indexStack: IntArrayList? = null
    @JvmField var flags = 0
    /**
     * Used by border to turn a width into pixels.
     */
    @JvmField var density = 1.0f
    /**
     * When true, animate applies styles directly instead of queuing them. It is true only inside
     * attachLayer with isSync.
     */
    @JvmField var attached = false
    /**
     * Non-null only inside attachLayer. read and the queuing path of animate dereference it with
     * !!.
     */
    @JvmField var owner: BlockStyleNone? = null

    @JvmField var paddingLeft = 0f
    @JvmField var paddingTop = 0f
    @JvmField var paddingRight = 0f
    @JvmField var paddingBottom = 0f
    @JvmField var marginLeft = 0f
    @JvmField var marginTop = 0f
    @JvmField var marginRight = 0f
    @JvmField var marginBottom = 0f
    @JvmField var borderWidth = 0f

    /**
     * NaN marks an unset value.
     */
    @JvmField var minWidth = Float.NaN
    @JvmField var minHeight = Float.NaN
    @JvmField var maxWidth = Float.NaN
    @JvmField var maxHeight = Float.NaN
    @JvmField var width = Float.NaN
    @JvmField var height = Float.NaN
    @JvmField var offsetX = Float.NaN
    @JvmField var offsetY = Float.NaN
    @JvmField var left = Float.NaN
    @JvmField var top = Float.NaN
    @JvmField var right = Float.NaN
    @JvmField var bottom = Float.NaN

    @JvmField var borderColor: Long = ColorValues.DEFAULT_BORDER
    @JvmField var borderBrush: Fill? = null
    @JvmField var backgroundColor: Long = ColorValues.TRANSPARENT
    @JvmField var backgroundBrush: Fill? = null
    /**
     * Declared above contentColor on purpose: initializers run in declaration order, so
     * contentColor would read 0 if this field came later.
     */
    @JvmField val unspecifiedColor: Long = ColorValues.UNSPECIFIED
    @JvmField var overlayBrush: Fill? = null
    @JvmField var clip = false
    @JvmField var shape: ClipShape = Shapes.DEFAULT

    @JvmField var scaleX = 1.0f
    @JvmField var scaleY = 1.0f
    @JvmField var alpha = 1.0f
    @JvmField var translationX = 0f
    @JvmField var translationY = 0f
    @JvmField var rotationX = 0f
    @JvmField var rotationY = 0f
    @JvmField var rotationZ = 0f
    @JvmField var transformOrigin: Long = Origins.DEFAULT
    @JvmField var shadowElevation = 0f

    @JvmField var contentColor: Long = unspecifiedColor
    @JvmField var contentBrush: Fill? = null

    @JvmField var font: FontSpec? = null
    @JvmField var alignment: Alignment? = null
    @JvmField var fontSize: Long = TextUnits.DEFAULT
    @JvmField var letterSpacing: Long = TextUnits.DEFAULT
    @JvmField var lineHeight: Long = TextUnits.DEFAULT
    /**
     * diffFlags compares this with compareTo, so two NaN values count as equal.
     */
    @JvmField var textScale = Float.NaN
    @JvmField var maxLines = 0
    @JvmField var minLines = 0

    @JvmField var outerShadow: Any? = null
    @JvmField var innerShadow: Any? = null

    /**
     * Pushes childIndex, enters a nested key and resets childIndex to 0 for styles inside. It then
     * queues or applies the style, pops and advances childIndex, and undoes the key change. Two
     * siblings at indexes 0 and 1 get different salts and therefore different keys.
     */
    fun animate(spec: TransitionSpec, style: ApplyBlock) {
        flags = flags or 0x10
        val index = childIndex
        // Mixes the child position into the key so each nested style gets a stable id.
        val salt = 0x4e95b218 xor index
        // Undone exactly at the end: rotateRight(rotateLeft(k,3) xor salt xor salt, 3) gives back
        // k.
        compoundKey = Integer.rotateLeft(compoundKey, 3) xor salt
        var stack = indexStack
        if (stack == null) {
            stack = IntArrayList()
            indexStack = stack
        }
        stack.add(index)
        childIndex = 0
        if (!attached) {
            val node = owner!!
            var queue = node.taskQueue
            if (queue == null) {
                queue = TaskQueue(node)
                node.taskQueue = queue
            }
            // childIndex was just set to 0, so this key equals compoundKey.
            val key = compoundKey xor childIndex
            val items = queue.items
            val count = queue.count
            var entry: StyleAnimation? = null
            var i = 0
            // Linear search over the live entries only; null slots are skipped.
            while (i < count) {
                val candidate = items[i]
                if (candidate != null && candidate.key == key) {
                    entry = candidate
                    break
                }
                i++
            }
            if (entry != null) {
                // An existing entry keeps its animation state but takes the new style. Only states
                // 1 and 4 move, to 2 and 3; any other state stays as it is.
                entry.style = style
                when (entry.state) {
                    1 -> entry.state = 2
                    4 -> entry.state = 3
                }
            } else {
                val newCount = queue.count + 1
                val current = queue.items
                val length = current.size
                // Capacity doubles and is at least 2, e.g. 0→2 and 2→4, so appends are amortised.
                if (newCount > length) {
                    queue.items = current.copyOf(max(length * 2, 2))
                }
                queue.items[queue.count] = StyleAnimation(queue, key, style, spec, spec)
                queue.count++
            }
        } else {
            // Nested animate calls made by this style run with the pushed key and a fresh
            // childIndex.
            style.applyTo(this)
        }
        // Restores the parent's index plus one, so the next sibling at this level gets a new salt.
        childIndex = stack.removeAt(stack.size - 1) + 1
        compoundKey = Integer.rotateRight(compoundKey xor salt, 3)
    }

    override fun density(): Float = density

    fun background(color: Long) {
        // Clearing the brush leaves the plain color in effect.
        flags = flags or 2
        backgroundColor = color
        backgroundBrush = null
    }

    /**
     * Works only inside attachLayer, because owner is null elsewhere.
     */
    override fun read(local: LocalKey<*>): Any? {
        val node = owner!!
        return LocalLookup.currentValue(node, local)
    }

    /**
     * Sets bits 1 and 2. A NaN width becomes 0 and a zero width becomes 1. Any other width becomes
     * ceil(width × density), e.g. 1.2 at density 2.0 gives ceil(2.4) = 3.
     */
    fun border(color: Long, width: Float) {
        flags = flags or 3
        borderWidth = if (!DpValues.equal(width, Float.NaN)) {
            if (DpValues.equal(width, 0.0f)) 1.0f else ceil(width * density)
        } else {
            0.0f
        }
        flags = flags or 2
        borderColor = color
        borderBrush = null
    }

    /**
     * Copies every style value and flags, but not compoundKey, childIndex, indexStack, density,
     * attached or owner. The target gets the result, not the builder's working state.
     */
    fun copyTo(other: LayerState) {
        other.flags = flags
        other.width = width
        other.height = height
        other.offsetX = offsetX
        other.offsetY = offsetY
        other.left = left
        other.top = top
        other.right = right
        other.bottom = bottom
        other.paddingLeft = paddingLeft
        other.paddingTop = paddingTop
        other.paddingRight = paddingRight
        other.paddingBottom = paddingBottom
        other.marginLeft = marginLeft
        other.marginTop = marginTop
        other.marginRight = marginRight
        other.marginBottom = marginBottom
        other.borderWidth = borderWidth
        other.shape = shape
        other.scaleX = scaleX
        other.scaleY = scaleY
        other.alpha = alpha
        other.translationX = translationX
        other.translationY = translationY
        other.rotationX = rotationX
        other.rotationY = rotationY
        other.rotationZ = rotationZ
        other.transformOrigin = transformOrigin
        other.shadowElevation = shadowElevation
        other.borderColor = borderColor
        other.borderBrush = borderBrush
        other.backgroundColor = backgroundColor
        other.backgroundBrush = backgroundBrush
        other.overlayBrush = overlayBrush
        other.outerShadow = outerShadow
        other.innerShadow = innerShadow
        other.clip = clip
        other.minWidth = minWidth
        other.minHeight = minHeight
        other.maxWidth = maxWidth
        other.maxHeight = maxHeight
        other.contentColor = contentColor
        other.contentBrush = contentBrush
        other.font = font
        other.alignment = alignment
        other.fontSize = fontSize
        other.letterSpacing = letterSpacing
        other.lineHeight = lineHeight
        other.textScale = textScale
        other.maxLines = maxLines
        other.minLines = minLines
    }

    /**
     * Starts with the bits set in only one of the two states. For groups set in both and allowed
     * by mask, it adds the bit when a value differs. Example: own flags 0x3, other 0x1, mask 0xFF
     * gives 0x2 from the xor. Group 1 is shared, so bit 1 is added only if a padding or the border
     * width differs.
     */
    fun diffFlags(other: LayerState, mask: Int): Int {
        val ownFlags = flags
        val otherFlags = other.flags
        var diff = ownFlags xor otherFlags
        val shared = mask and (ownFlags and otherFlags)

        if ((shared and 0x1) != 0 && (
                    paddingLeft != other.paddingLeft ||
                            paddingTop != other.paddingTop ||
                            paddingRight != other.paddingRight ||
                            paddingBottom != other.paddingBottom ||
                            borderWidth != other.borderWidth)
        ) {
            diff = diff or 1
        }

        // width, height, offsets and positions compare raw bits, so NaN equals NaN but 0.0 and
        // -0.0 differ.
        if ((shared and 0x8) != 0 && (
                    minWidth.toRawBits() != other.minWidth.toRawBits() ||
                            minHeight.toRawBits() != other.minHeight.toRawBits() ||
                            maxWidth.toRawBits() != other.maxWidth.toRawBits() ||
                            maxHeight.toRawBits() != other.maxHeight.toRawBits() ||
                            marginLeft != other.marginLeft ||
                            marginTop != other.marginTop ||
                            marginRight != other.marginRight ||
                            marginBottom != other.marginBottom ||
                            width.toRawBits() != other.width.toRawBits() ||
                            height.toRawBits() != other.height.toRawBits() ||
                            offsetX.toRawBits() != other.offsetX.toRawBits() ||
                            offsetY.toRawBits() != other.offsetY.toRawBits() ||
                            right.toRawBits() != other.right.toRawBits() ||
                            bottom.toRawBits() != other.bottom.toRawBits() ||
                            left.toRawBits() != other.left.toRawBits() ||
                            top.toRawBits() != other.top.toRawBits())
        ) {
            diff = diff or 8
        }

        if ((shared and 0x2) != 0 && (
                    borderWidth != other.borderWidth ||
                            !ColorValues.equal(borderColor, other.borderColor) ||
                            borderBrush != other.borderBrush ||
                            !ColorValues.equal(backgroundColor, other.backgroundColor) ||
                            backgroundBrush != other.backgroundBrush ||
                            overlayBrush != other.overlayBrush ||
                            innerShadow != other.innerShadow ||
                            outerShadow != other.outerShadow ||
                            shape != other.shape)
        ) {
            diff = diff or 2
        }

        if ((shared and 0x4) != 0 && (
                    scaleX != other.scaleX ||
                            scaleY != other.scaleY ||
                            alpha != other.alpha ||
                            translationX != other.translationX ||
                            translationY != other.translationY ||
                            rotationX != other.rotationX ||
                            rotationY != other.rotationY ||
                            rotationZ != other.rotationZ ||
                            shadowElevation != other.shadowElevation ||
                            !Origins.equal(transformOrigin, other.transformOrigin) ||
                            clip != other.clip)
        ) {
            diff = diff or 4
        }

        // Not gated by mask or flags: any shape difference always reports both drawing and
        // transform.
        if (shape != other.shape) {
            diff = diff or 6
        }

        if ((shared and 0x40) != 0 && (
                    !ColorValues.equal(contentColor, other.contentColor) ||
                            contentBrush != other.contentBrush)
        ) {
            diff = diff or 0x40
        }

        if ((shared and 0x20) != 0 && (
                    font != other.font ||
                            alignment != other.alignment ||
                            !TextUnits.equal(fontSize, other.fontSize) ||
                            !TextUnits.equal(letterSpacing, other.letterSpacing) ||
                            !TextUnits.equal(lineHeight, other.lineHeight) ||
                            textScale.compareTo(other.textScale) != 0 ||
                            maxLines != other.maxLines ||
                            minLines != other.minLines)
        ) {
            // Text changes also report the content bit, and the method returns at once.
            return diff or 0x60
        }

        return diff
    }

    /**
     * Resets the key and index so keys start fresh for each pass. It clears owner and attached
     * afterwards, so read and queued animate only work during block.applyTo.
     */
    fun attachLayer(
        block: ApplyBlock,
        outline: BlockStyleNone,
        densityProvider: ScreenDensity,
        isSync: Boolean
    ) {
        childIndex = 0
        compoundKey = 0
        owner = outline
        density = densityProvider.density()
        attached = isSync
        block.applyTo(this)
        owner = null
        attached = false
    }

    /**
     * Always 1, whatever the density.
     */
    override fun fontScale(): Float = 1.0f
}
