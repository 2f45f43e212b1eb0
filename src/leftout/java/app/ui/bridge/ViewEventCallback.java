/*
 * Holds one Kotlin callback plus an integer selector and, on each invoke, builds the payload for
 * that selector and passes it to the callback once. Selectors 0 to 3 send a fresh
 * ChipPressedEvent, 4 to 12 a fresh ButtonPressedEvent, 13 and 14 a PickerMode, 15 to 20 a
 * Boolean, and 21 upward a fixed input-kind string. The selector is final, so one instance always
 * takes the same branch, the one fixed when it was constructed.
 */
package app.ui.bridge;

import app.ui2.PickerMode;
import expo.modules.ui.ChipPressedEvent;
import expo.modules.ui.button.ButtonPressedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Sends a fixed event or value, chosen by the selector, to the wrapped callback.
public final class ViewEventCallback implements Function0 {
    /**
     * Chooses the branch in invoke; any value outside 0 to 23, negatives included, falls to the
     * default branch.
     */
    public final int selector;
    /**
     * Receives every payload; nothing here checks it for null, so a null callback throws on the
     * first invoke.
     */
    public final Function1 callback;
    public ViewEventCallback(Function1 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Each event branch creates its event object anew, so repeated invokes never hand the
        // callback the same event instance twice.
        switch (selector) {
            case 0: {
                    ChipPressedEvent event = new ChipPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 1: {
                    ChipPressedEvent event = new ChipPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 2: {
                    ChipPressedEvent event = new ChipPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 3: {
                    ChipPressedEvent event = new ChipPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 4: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 5: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 6: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 7: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 8: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 9: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 10: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 11: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 12: {
                    ButtonPressedEvent event = new ButtonPressedEvent();
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 13: {
                    // Selectors 13 and 14 differ only in the integer given to PickerMode: 1 here
                    // and 0 in the next branch.
                    PickerMode event = new PickerMode(1);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 14: {
                    PickerMode event = new PickerMode(0);
                    callback.invoke(event);
                    return Unit.INSTANCE;
                }
            case 15: {
                    // Cases 15 and 20 send Boolean.FALSE and, like the event branches, return Unit
                    // to the caller.
                    callback.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 16: {
                    callback.invoke(Boolean.FALSE);
                    // Cases 16 to 19 return Boolean true instead of Unit, so a caller that reads
                    // the result sees true after the callback runs; 16 and 18 send FALSE, 17 and
                    // 19 send TRUE.
                    return true;
                }
            case 17: {
                    callback.invoke(Boolean.TRUE);
                    return true;
                }
            case 18: {
                    callback.invoke(Boolean.FALSE);
                    return true;
                }
            case 19: {
                    callback.invoke(Boolean.TRUE);
                    return true;
                }
            case 20: {
                    callback.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 21: {
                    // Cases 21 to 23 each send one fixed string: file_input, image_input or
                    // camera_input.
                    callback.invoke("file_input");
                    return Unit.INSTANCE;
                }
            case 22: {
                    callback.invoke("image_input");
                    return Unit.INSTANCE;
                }
            case 23: {
                    callback.invoke("camera_input");
                    return Unit.INSTANCE;
                }
            default: {
                    // Shares its payload with case 23, so a selector of 24 or -1 also sends
                    // camera_input.
                    callback.invoke("camera_input");
                    return Unit.INSTANCE;
                }
        }
    }
}
