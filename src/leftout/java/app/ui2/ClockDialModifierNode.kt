/*
 * Creates a ClockDialNode holding the state, the auto-switch flag, the selection and the animation
 * spec. On update it copies new values onto the existing node instead of replacing it. equals and
 * hashCode cover the same four fields, so an unchanged element compares equal.
 */
package app.ui2

import app.animation.AnimationOwner
import app.animation.TimedAnimation
import app.coroutines2.SuspendTask
import app.elements.NodeElement
import app.nodes.ModifierNodeBase
import kotlinx.coroutines.launch

class ClockDialModifierNode(val state: ArticleViewModel, val autoSwitchToMinute: Boolean, val selection: Int, animationSpec: TimedAnimation) : NodeElement()
{
    val animationSpec: AnimationOwner = animationSpec
    
    override fun create(): ModifierNodeBase = ClockDialNode(state, autoSwitchToMinute, selection, animationSpec)
    
    override fun update(node: ModifierNodeBase)
    {
        node as ClockDialNode
        node.state = state
        node.autoSwitchToMinute = autoSwitchToMinute
        node.animationSpec = animationSpec
        // The other fields are copied before this check. The node therefore always holds the
        // latest state and spec, even when the selection is unchanged and the method returns here.
        if (node.selection == selection) return
        node.selection = selection
        
        // Only a changed selection starts the task.
        node.coroutineScope().launch(block = SuspendTask(state, animationSpec, null, 22))
    }
    
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is ClockDialModifierNode) return false
        // This double negation is plain equality of state.
        return (state != other.state) == false &&
               autoSwitchToMinute == other.autoSwitchToMinute &&
               selection == other.selection &&
               animationSpec == other.animationSpec
    }
    
    override fun hashCode(): Int
    {
        var result = state.hashCode()
        result = 31 * result + autoSwitchToMinute.hashCode()
        result = 31 * result + selection
        result = 31 * result + animationSpec.hashCode()
        return result
    }
    
    override fun toString(): String =
        "ClockDialModifier(state=$state, autoSwitchToMinute=$autoSwitchToMinute, " +
        "selection=${if (selection == 0) "Hour" else if (selection == 1) "Minute" else ""}, animationSpec=$animationSpec)"
}
