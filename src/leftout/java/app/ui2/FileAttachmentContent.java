/*
 * One lambda class re-invokes one of two composables with arguments captured at construction,
 * chosen by mode. Mode 0 calls ActionButtons.button and mode 1 calls TicketFiles.fileRow. The
 * title, fileType and slot fields hold different types in each mode and are cast back only in the
 * matching branch.
 */
package app.ui2;

import io.intercom.android.sdk.models.FileType;

import functions.ComposableFunction3;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableBlock;
import runtime.ComposeUpdates;
import runtime.ComposerHandle;
import shapes.ShapeSpec;
import app.conversation.ui.TicketFiles;
import ui.UiModifier;

public final class FileAttachmentContent implements Function2 {
    public final int mode;
    public final UiModifier modifier;
    public final Object title;
    public final Object fileType;
    public final long color;
    public final long contentColor;
    public final Object slot;
    public final ComposableFunction3 contentSlot;
    public final int changedFlags;
    public final int defaultFlags;

    public FileAttachmentContent(UiModifier modifier, String title, FileType fileType,
                                   long color, long contentColor, ComposableFunction3 slot,
                                   ComposableFunction3 contentSlot, int changedFlags, int defaultFlags) {
        // Mode 1 stores its values under the matching names: title text, file type and the two
        // composable slots.
        this.mode = 1;
        this.modifier = modifier;
        this.title = title;
        this.fileType = fileType;
        this.color = color;
        this.contentColor = contentColor;
        this.slot = slot;
        this.contentSlot = contentSlot;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public FileAttachmentContent(Function0 onClick, UiModifier modifier, ShapeSpec shape,
                                  long color, long contentColor, ButtonElevation elevation,
                                  ComposableBlock content, int changedFlags, int defaultFlags) {
        // Mode 0 stores onClick in title, the shape in fileType, the elevation in slot and the
        // content block in contentSlot.
        this.mode = 0;
        this.title = onClick;
        this.modifier = modifier;
        this.fileType = shape;
        this.color = color;
        this.contentColor = contentColor;
        this.slot = elevation;
        this.contentSlot = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any mode other than 0 takes the file row branch; the constructors set mode only to 0 or
        // 1.
        switch (this.mode) {
            case 0:
                {
                    Function0 onClick = (Function0) this.title;
                    ShapeSpec shape = (ShapeSpec) this.fileType;
                    ButtonElevation elevation = (ButtonElevation) this.slot;
                    ComposableBlock content = (ComposableBlock) this.contentSlot;
                    ComposerHandle composer = (ComposerHandle) obj;
                    ((Integer) obj2).getClass();
                    // OR-ing 1 into the captured changed flags always sets the lowest bit before
                    // updateChangedFlags. defaultFlags is passed through unchanged.
                    int flags = ComposeUpdates.updateChangedFlags(this.changedFlags | 1);
                    // The caller's Integer argument is only null-checked; the captured flags, not
                    // the caller's, reach the button.
                    ActionButtons.button(onClick, this.modifier, shape, this.color, this.contentColor, elevation, content, composer, flags, this.defaultFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String title = (String) this.title;
                    FileType fileType = (FileType) this.fileType;
                    ComposableFunction3 slot = (ComposableFunction3) this.slot;
                    ComposerHandle composer2 = (ComposerHandle) obj;
                    ((Integer) obj2).getClass();
                    int flags = ComposeUpdates.updateChangedFlags(this.changedFlags | 1);
                    // Flag handling matches the button branch; modifier, color and contentColor
                    // are shared fields read in both modes.
                    TicketFiles.fileRow(this.modifier, title, fileType, this.color, this.contentColor, slot, this.contentSlot, composer2, flags, this.defaultFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
