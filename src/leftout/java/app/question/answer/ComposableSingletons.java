/*
 * Wraps each content function once in a ComposableLambda with a fixed integer key and holds the
 * wrappers in static fields, so every caller shares the same instances. primaryLambda is built
 * from SkipContentInvoker in its field initializer, and the static block then builds the other
 * wrappers from OkCancelButtonContent's entries.
 */
package app.question.answer;

import app.dispatch3.ComposableLambda;

// Holder for cached composable singletons
public abstract class ComposableSingletons {
    public static final ComposableLambda primaryLambda = new ComposableLambda(SkipContentInvoker.INSTANCE, false, -916394741);
    public static final ComposableLambda selectedLambda;
    public static final ComposableLambda disabledLambda;
    public static final ComposableLambda pressedLambda;
    public static final ComposableLambda focusedLambda;

    static {
        OkCancelButtonContent okButtonContent = OkCancelButtonContent.okButton;
        selectedLambda = new ComposableLambda(okButtonContent, false, -139898002);
        OkCancelButtonContent cancelButtonContent = OkCancelButtonContent.cancelButton;
        disabledLambda = new ComposableLambda(cancelButtonContent, false, 1263971184);
        OkCancelButtonContent cancelButtonAltContent = OkCancelButtonContent.cancelButtonAlt;
        // pressedLambda, which wraps cancelButtonAlt, is the body of the dismiss button in
        // TimePickerContent, and focusedLambda, which wraps okButtonAlt, is the body of its
        // confirm button.
        pressedLambda = new ComposableLambda(cancelButtonAltContent, false, 1146728825);
        OkCancelButtonContent okButtonAltContent = OkCancelButtonContent.okButtonAlt;
        focusedLambda = new ComposableLambda(okButtonAltContent, false, 1752537250);
        new ComposableLambda(DatePickerPreview.INSTANCE, false, -1513878239);
    }
}
