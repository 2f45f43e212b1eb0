/*
 * Modifier node that only holds a mutable two-argument callback, which other code can read or
 * replace.
 */
package app.elements;

import kotlin.jvm.functions.Function2;

import ui.modifier.ModifierNodeBase;
import ui.modifier.ModifierNodeMarker;

public final class CallbackNode extends ModifierNodeBase implements ModifierNodeMarker {
    public Function2 callback;
}
