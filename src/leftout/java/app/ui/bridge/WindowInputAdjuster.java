/*
 * Holds two window-related actions chosen by classId. Case 0 finds the dialog window that hosts a
 * view. It either switches the window's soft input mode to 48 and cancels a captured Cancellable,
 * or applies a previously saved mode. The default case measures how much vertical room the visible
 * window frame leaves around an anchor's layout coordinates. It writes that pixel count into a
 * ChildCountReceiver. Both branches read their inputs from the three Object fields, whose types
 * depend on the branch.
 */
package app.ui.bridge;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import app.callbacks.Cancellable;
import app.callbacks.CancellableImpl;
import app.coordinates.LayoutCoordinates;
import app.dialog.DialogWindowProvider;
import app.geometry.Constraints;
import app.math.FloatRounding;
import app.runtime.ChildCountReceiver;
import app.runtime.ChildCountSink;
import app.runtime.MutableState2;
import app.runtime.State;
import app.support2.AppUtilsKt;
import app.ui2.ViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WindowInputAdjuster implements Function0 {
    public final int classId;
    public final Object owner;
    /**
     * Case 0 tests it only against zero. The default case uses it as a margin trimmed from both
     * the top and the bottom of the visible frame.
     */
    public final int content;
    public final Object scrollHelper;
    public final Object scrollReporter;

    /**
     * The first int becomes content and the second becomes classId, the reverse of the field
     * declaration order.
     */
    public WindowInputAdjuster(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.classId = i2;
        this.owner = obj;
        this.content = i;
        this.scrollHelper = obj2;
        this.scrollReporter = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                View view = (View) this.owner;
                Cancellable cancellable = (Cancellable) this.scrollHelper;
                Integer num = (Integer) this.scrollReporter;
                ViewParent parent = view.getParent();
                DialogWindowProvider dialogWindowProvider = null;
                // Only a direct parent implementing DialogWindowProvider counts. Any other parent,
                // or a null window, returns without changing anything.
                if (parent instanceof DialogWindowProvider) {
                    dialogWindowProvider = (DialogWindowProvider) parent;
                }
                if (dialogWindowProvider == null) {
                    return Unit.INSTANCE;
                }
                Window window = dialogWindowProvider.getWindow();
                if (window == null) {
                    return Unit.INSTANCE;
                }
                if (this.content == 0) {
                    window.setSoftInputMode(48);
                    // The cancel runs only on the content-zero path, and only when a Cancellable
                    // was captured.
                    if (cancellable != null) {
                        ((CancellableImpl) cancellable).cancel();
                    }
                } else if (num != null) {
                    // A non-zero content applies the saved mode. With no saved Integer the window
                    // is left as it is.
                    window.setSoftInputMode(num.intValue());
                }
                return Unit.INSTANCE;
            default:
                Constraints constraints;
                ViewHolder viewHolder = (ViewHolder) this.owner;
                State state = (MutableState2) this.scrollHelper;
                ChildCountSink childCountSink = (ChildCountSink) this.scrollReporter;
                View view2 = viewHolder.view;
                Rect rect = new Rect();
                view2.getWindowVisibleDisplayFrame(rect);
                int i = rect.top;
                int i2 = rect.bottom;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) state.getValue();
                // Missing or detached coordinates fall back to Constraints.EMPTY instead of asking
                // the layout for a position.
                if (layoutCoordinates != null && layoutCoordinates.isAttached()) {
                    long position = layoutCoordinates.localToWindow(0L);
                    long size = layoutCoordinates.getSize();
                    constraints = com.bumptech.glide.e_2.a(position, AppUtilsKt.swapFloatHalves(size));
                } else {
                    constraints = Constraints.EMPTY;
                }
                float f = constraints.top;
                int i3 = this.content;
                // The anchor lies outside the visible frame: use the whole inset frame height
                boolean outsideVisibleFrame = f > ((float) i2) || constraints.bottom < ((float) i);
                // Example: frame top 100, bottom 1900 and content 50 give 150 and 1850. An anchor
                // spanning 800 to 1000 leaves 650 above and 850 below, so 850 is reported. An
                // anchor starting at 2000 lies outside and reports 1850 − 150 = 1700.
                int i4 = i + i3;
                int i5 = i2 - i3;
                // The outer max clamps negatives to 0. For example, content 1000 on that frame
                // gives 1100 and 900, and 900 − 1100 = −200 becomes 0.
                int coerceAtLeast = Math.max(outsideVisibleFrame ? i5 - i4 : FloatRounding.roundToInt(Math.max(constraints.top - i4, i5 - constraints.bottom)), 0);
                ((ChildCountReceiver) childCountSink).setIntValue(coerceAtLeast);
                return Unit.INSTANCE;
        }
    }
}
