/*
 * Wraps each AttributeVariant singleton in a ComposableLambda with false and its own int constant,
 * all during class initialisation. Only the wrapper around FIRST_VARIANT, which draws the resource
 * text, is published as TOGGLE_STYLE.
 */
package app.welvoria;

import app.dispatch3.ComposableLambda;

public abstract class ToggleStyles {
    public static final ComposableLambda TOGGLE_STYLE;

    static {
        ComposableLambda styleVariant1 = new ComposableLambda(AttributeVariant.FIRST_VARIANT, false, -1800430666);
        TOGGLE_STYLE = styleVariant1;

        ComposableLambda styleVariant2 = new ComposableLambda(AttributeVariant.SECOND_VARIANT, false, 1608358582);
        ComposableLambda styleVariant3 = new ComposableLambda(AttributeVariant.THIRD_VARIANT, false, -64058751);
        ComposableLambda styleVariant4 = new ComposableLambda(AttributeVariant.FOURTH_VARIANT, false, 753605018);
        ComposableLambda styleVariant5 = new ComposableLambda(AttributeVariant.FIFTH_VARIANT, false, -1068973666);
    }
}
