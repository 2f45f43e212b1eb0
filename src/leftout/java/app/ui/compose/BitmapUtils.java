/*
 * Composable that draws an icon tinted with the theme's iconColor, plus helpers that render a
 * Drawable into a Bitmap of a given size. The size-defaulting helper fills in the intrinsic width
 * or height before delegating to the bitmap conversion.
 */
package app.ui.compose;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.conversation.ComposeBlockLambda;
import app.theme.ThemeColors;
import app.theme.ThemeLocals;

import ui.compose2.s_2;

import app.ui2.c2_2;

import r1.h0_2;
import r1.m_2;
import r1.s1_2;

public abstract class BitmapUtils {
    public static final void themedIcon(int changed, int defaults, s_2 modifier, m_2 composer) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.d0(2071363704);
        // Bit 0 of defaults means the caller omitted the modifier, so h2.p_2.d replaces it inside
        // the body.
        int useDefaultModifier = defaults & 1;
        int flags;
        if (useDefaultModifier != 0) {
            // With the default modifier, 6 marks the modifier's bits as settled, so no change
            // check is made.
            flags = changed | 6;
        } else if ((changed & 6) == 0) {
            // Otherwise the modifier is compared: 4 means it changed, 2 means it did not.
            flags = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((flags & 3) == 2 && composerImpl.E()) {
            composerImpl.V();
        } else {
            if (useDefaultModifier != 0) {
                modifier = h2.p_2.d;
            }
            composerImpl.b0(159743073);
            ThemeColors themeColors = (ThemeColors) composerImpl.j(ThemeLocals.Local);
            composerImpl.p(false);
            // flags & 0xe keeps only the modifier's bits, and 0x30 is added for the next parameter
            // before the call to c2_2.o.
            c2_2.o(modifier, 1, themeColors.iconColor, composerImpl, flags & 0xe | 0x30, 0);
        }
        s1_2 endRestartGroup = composerImpl.t();
        if (endRestartGroup != null) {
            // The original changed and defaults are stored, not the computed flags, so a restart
            // re-applies the default modifier the same way.
            endRestartGroup.d = new ComposeBlockLambda(modifier, changed, defaults, 2);
        }
    }

    /**
     * A BitmapDrawable whose bitmap already has the requested size returns that same bitmap.
     * Otherwise a filtered scaled copy is returned, and a null bitmap raises
     * IllegalArgumentException.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                if (width == bitmapDrawable.getBitmap().getWidth() && height == bitmapDrawable.getBitmap().getHeight()) {
                    return bitmapDrawable.getBitmap();
                }
                return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
            }
            throw new IllegalArgumentException("bitmap is null");
        }
        // Other drawables are drawn at 0,0,width,height into a new ARGB_8888 bitmap. Their
        // original bounds are saved and restored, so the caller's layout of the drawable is
        // unchanged. Non-positive sizes make Bitmap.createBitmap throw.
        Rect bounds = drawable.getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(left, top, right, bottom);
        return bitmap;
    }

    public static Bitmap drawableToBitmapWithDefaults(Drawable drawable, int width, int height, int defaults) {
        // Bit 0 takes the intrinsic width and bit 1 the intrinsic height; for example, defaults 3
        // with a 48x48 drawable yields 48x48. A drawable without an intrinsic size reports -1,
        // which the bitmap creation rejects.
        if ((defaults & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((defaults & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        return drawableToBitmap(drawable, width, height);
    }
}
