/*
 * Hosts a dialog's content in a view tied to its Window, running during composition whatever
 * function contentState currently holds. Measuring in i and layout in h treat the first child as
 * the dialog surface. i sizes that child within the offered specs minus padding and may stretch a
 * wrap-content window to full size, and h then centers it. When the dialog does not fit system
 * windows, c passes on the gaps around that child with the insets. decorFitsSystemWindows and
 * usePlatformDefaultWidth are read afresh on every insets, measure and layout pass.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.n2_2;
import androidx.core.view.o0_2;
import androidx.core.view.u_2;
import androidx.core.view.w0_2;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function2;

import r1.h0_2;
import r1.i1_2;
import r1.m_2;
import r1.s1_2;

public final class DialogContentView extends j3.a_2 implements DialogWindowProvider, u_2 {
    public final Window window;
    public final i1_2 contentState;
    /**
     * Returned by getShouldCreateCompositionOnAttachedToWindow; Java initializes it to false.
     */
    public boolean shouldCreateCompositionOnAttached;
    /**
     * When false, c passes on the child's edge gaps with the insets, and i may raise the height
     * limit and resize the window.
     */
    public boolean decorFitsSystemWindows;
    /**
     * When true, i never raises the height limit and never sets the window to match the parent.
     */
    public boolean usePlatformDefaultWidth;
    public boolean dismissOnBackPress;

    public DialogContentView(Context context, Window window) {
        super(context);
        this.window = window;
        // Starts with DialogContentDefaults.content; whatever function is stored here later is the
        // one that a invokes.
        contentState = r1.g_2.y(DialogContentDefaults.content);
        WeakHashMap weakHashMap = w0_2.a;
        // this is passed both as the view and as the u_2 whose c method follows below.
        o0_2.c(this, this);
        w0_2.s(this, new i4.a_2(this, 1));
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return shouldCreateCompositionOnAttached;
    }

    @Override
    public final void a(m_2 composer2, int i) {
        h0_2 composer = (h0_2) composer2;
        composer.d0(1735448596);
        int changed = (composer.h(this) ? 4 : 2) | i;
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            ((Function2) contentState.getValue()).invoke(composer, 0);
        } else {
            composer.V();
        }
        s1_2 scope = composer.t();
        if (scope == null) {
            return;
        }
        // When t returns a scope, its d gets an h2.o built from this and the original i rather
        // than the combined flags.
        scope.d = new h2.o(this, i, 5);
    }

    @Override
    public final Window getWindow() {
        return window;
    }

    @Override
    public final n2_2 c(View view, n2_2 insets) {
        // With decorFitsSystemWindows true, the insets pass through untouched.
        if (!decorFitsSystemWindows) {
            View childAt = getChildAt(0);
            int paddingLeft = Math.max(0, childAt.getLeft());
            int paddingTop = Math.max(0, childAt.getTop());
            // The right and bottom gaps are measured against this view's own size, and every gap
            // is clamped at zero, so a child overflowing an edge adds nothing there.
            int max = Math.max(0, getWidth() - childAt.getRight());
            int max2 = Math.max(0, getHeight() - childAt.getBottom());
            // If the child touches all four edges, the insets are returned as given.
            if (paddingLeft != 0 || paddingTop != 0 || max != 0 || max2 != 0) {
                return insets.a.r(paddingLeft, paddingTop, max, max2);
            }
        }
        return insets;
    }

    @Override
    public final void h(boolean z, int i, int i2, int i3, int i4) {
        int i5;
        int i6;
        int i7;
        int i8;
        int i9;
        int i10;
        View view = getChildAt(0);
        // There is nothing to place without a first child, and any other children are never
        // positioned here.
        if (view == null) {
            return;
        }
        int paddingLeft = getPaddingLeft() + getPaddingRight();
        int paddingTop = getPaddingTop() + getPaddingBottom();
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        i6 = i3 - i;
        i5 = i4 - i2;
        // Center the child inside the padded area
        i7 = ((i6 - measuredWidth - paddingLeft) / 2) + getPaddingLeft();
        i8 = ((i5 - measuredHeight - paddingTop) / 2) + getPaddingTop();
        // Example: a width of 1080, a child of 800 and padding of 20 on each side give a left edge
        // of (1080-800-40)/2+20 = 140 and a right edge of 940; integer division drops any odd
        // remainder.
        i9 = i7 + measuredWidth;
        i10 = i8 + measuredHeight;
        view.layout(i7, i8, i9, i10);
    }

    @Override
    public final void i(int i, int i2) {
        int i3 = 0;
        View childAt = getChildAt(0);
        // Without a child, the base class does the measuring.
        if (childAt == null) {
            super.i(i, i2);
        } else {
            int size = View.MeasureSpec.getSize(i);
            int measuredHeight = View.MeasureSpec.getSize(i2);
            int i4 = View.MeasureSpec.getMode(i2);
            Window window = this.window;
            int maxHeight;
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST and -2 is LayoutParams.WRAP_CONTENT; the
            // height limit is changed only for that combination.
            if (i4 == Integer.MIN_VALUE && !usePlatformDefaultWidth && window.getAttributes().height == -2) {
                if (!decorFitsSystemWindows) {
                    // The extra pixel lets a too-tall child report more than the offered height,
                    // which the check after setMeasuredDimension relies on. Example: 800 offered,
                    // padding 0 and a child wanting 1000 make the child measure 801, and because
                    // 801 > 800 the window gets resized.
                    maxHeight = measuredHeight + 1;
                } else {
                    int i5 = Build.VERSION.SDK_INT;
                    if (i5 < 30) {
                        // Below API 30, and on API 30 and 31, helper objects compute the window's
                        // maximum height; from API 32 the offered height is used as it is.
                        maxHeight = LegacyWindowHeight.INSTANCE.maxHeight(window);
                    } else if (i5 < 32) {
                        maxHeight = Api30WindowHeight.INSTANCE.maxHeight(window);
                    } else {
                        maxHeight = measuredHeight;
                    }
                }
            } else {
                maxHeight = measuredHeight;
            }
            int paddingLeft = getPaddingLeft();
            int paddingRight = paddingLeft + getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = paddingTop + getPaddingBottom();
            int i6 = size - paddingRight;
            if (i6 < 0) {
                i6 = 0;
            }
            // Negative remaining space is clamped to zero, as the width is.
            int i7 = maxHeight - paddingBottom;
            if (i7 < 0) {
                i7 = i3;
            }
            int i8 = View.MeasureSpec.getMode(i);
            // Mode 0 is UNSPECIFIED, and in that case the parent's spec passes through unchanged;
            // otherwise the child gets an AT_MOST limit of the space left after padding.
            childAt.measure(i8 != 0 ? View.MeasureSpec.makeMeasureSpec(i6, Integer.MIN_VALUE) : i,
                    i4 != 0 ? View.MeasureSpec.makeMeasureSpec(i7, Integer.MIN_VALUE) : i2);
            int width;
            // 1073741824 is EXACTLY, which takes the offered size. AT_MOST takes the child's size
            // plus padding, capped at the offer, and UNSPECIFIED takes the child's size plus
            // padding.
            if (i8 == Integer.MIN_VALUE) {
                width = Math.min(size, childAt.getMeasuredWidth() + paddingRight);
            } else {
                width = i8 != 1073741824 ? childAt.getMeasuredWidth() + paddingRight : size;
            }
            int height;
            if (i4 == Integer.MIN_VALUE) {
                height = Math.min(measuredHeight, childAt.getMeasuredHeight() + paddingBottom);
            } else {
                height = i4 != 1073741824 ? childAt.getMeasuredHeight() + paddingBottom : measuredHeight;
            }
            setMeasuredDimension(width, height);
            // Child is taller than the height offered to a wrap-content window
            if (!decorFitsSystemWindows && childAt.getMeasuredHeight() + paddingBottom > measuredHeight && window.getAttributes().height == -2) {
                // Integer.MIN_VALUE here is
                // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; with
                // usePlatformDefaultWidth off, the window is also set to match the parent in both
                // directions.
                window.addFlags(Integer.MIN_VALUE);
                if (!usePlatformDefaultWidth) {
                    window.setLayout(-1, -1);
                }
            }
        }
    }
}
