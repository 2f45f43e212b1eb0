/*
 * Immutable set of eight packed color longs with field-wise copy, equality and hashing. copy
 * always builds a new instance and leaves this one unchanged. equals and hashCode visit the same
 * eight fields, so a field added to one must be added to the other.
 */
package app.ui2;

import graphics.ColorValue;
import hashing.HashUtils;
import random.RandomSource;
import random.RandomSourceHolder;

/**
 * Eight packed color values. {@link #copy} keeps the current value for every argument equal to 16
 * (the unspecified color).
 */
public final class ColorPalette {
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long surface;
    public final long background;
    public final long error;
    public final long outline;
    public final long onSurface;

    public ColorPalette(long primary, long secondary, long tertiary, long surface,
                        long background, long error, long outline, long onSurface) {
        this.primary    = primary;
        this.secondary  = secondary;
        this.tertiary   = tertiary;
        this.surface    = surface;
        this.background = background;
        this.error      = error;
        this.outline    = outline;
        this.onSurface  = onSurface;
    }

    /**
     * 16L is the only value treated as unspecified. For example, copy(16L,16L,16L,16L,16L,16L,16L,
     * x) equals this palette except that onSurface is x. For the same reason, a color whose packed
     * value is 16 cannot be set through copy.
     */
    public final ColorPalette copy(long primary, long secondary, long tertiary, long surface,
                                   long background, long error, long outline, long onSurface) {
        return new ColorPalette(
                primary    != 16L ? primary    : this.primary,
                secondary  != 16L ? secondary  : this.secondary,
                tertiary   != 16L ? tertiary   : this.tertiary,
                surface    != 16L ? surface    : this.surface,
                background != 16L ? background : this.background,
                error      != 16L ? error      : this.error,
                outline    != 16L ? outline    : this.outline,
                onSurface  != 16L ? onSurface  : this.onSurface);
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are compared in declaration order with ColorValue.isEqual, and the first mismatch
        // returns false.
        if (this == other) return true;
        if (other == null || !(other instanceof ColorPalette)) return false;
        ColorPalette o = (ColorPalette) other;
        if (!ColorValue.isEqual(primary,    o.primary))    return false;
        if (!ColorValue.isEqual(secondary,  o.secondary))  return false;
        if (!ColorValue.isEqual(tertiary,   o.tertiary))   return false;
        if (!ColorValue.isEqual(surface,    o.surface))    return false;
        if (!ColorValue.isEqual(background, o.background)) return false;
        if (!ColorValue.isEqual(error,      o.error))      return false;
        if (!ColorValue.isEqual(outline,    o.outline))    return false;
        return ColorValue.isEqual(onSurface, o.onSurface);
    }

    @Override
    public final int hashCode() {
        int hashKey = ColorValue.hashKey;
        RandomSource source = RandomSourceHolder.instance;
        // Starts from Long.hashCode(primary) * 31, then folds secondary through outline in order
        // with combine and 31. onSurface's hash is added last without combining, so reordering the
        // fold changes every hash.
        int result = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(
                HashUtils.combine(Long.hashCode(primary) * 31, 31, secondary), 31, tertiary), 31, surface), 31,
                background), 31, error), 31, outline);
        return Long.hashCode(onSurface) + result;
    }
}
