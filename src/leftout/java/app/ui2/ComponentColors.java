/*
 * An immutable set of six packed color longs with value-based equality and hashing. copy builds a
 * new instance and keeps each current color whose argument is the marker 16. equals compares every
 * color through ColorValue.equalsValue, and hashCode combines the same six fields.
 */
package app.ui2;

import app.paint.ColorValue;
import app.util.HashUtils;
import app.util.RandomSource;
import app.util.RandomSourceHolder;

public final class ComponentColors {
	public final long error;
	public final long onPrimary;
	public final long primary;
	public final long secondary;
	public final long surface;
	public final long tertiary;

	// A value of 16 means "unspecified" and keeps the current color.
	public final ComponentColors copy(final long primary, final long secondary, final long tertiary, final long surface, final long error, final long onPrimary) {
		// Each of the six colors is chosen on its own. For example, copy(16, x, 16, 16, 16, 16)
		// changes only secondary to x and keeps the other five.
		long primaryValue;
		if (primary != 16L) {
			primaryValue = primary;
		} else {
			primaryValue = this.primary;
		}

		long secondaryValue;
		if (secondary != 16L) {
			secondaryValue = secondary;
		} else {
			secondaryValue = this.secondary;
		}

		long tertiaryValue;
		if (tertiary != 16L) {
			tertiaryValue = tertiary;
		} else {
			tertiaryValue = this.tertiary;
		}

		long surfaceValue;
		if (surface != 16L) {
			surfaceValue = surface;
		} else {
			surfaceValue = this.surface;
		}

		long errorValue;
		if (error != 16L) {
			errorValue = error;
		} else {
			errorValue = this.error;
		}

		long onPrimaryValue;
		if (onPrimary != 16L) {
			onPrimaryValue = onPrimary;
		} else {
			onPrimaryValue = this.onPrimary;
		}

		// The result is always a new object, even when every argument is 16.
		return new ComponentColors(primaryValue, secondaryValue, tertiaryValue, surfaceValue, errorValue, onPrimaryValue);
	}

	@Override
	public final boolean equals(final Object other) {
		// The same reference returns true at once. A null or non-ComponentColors argument falls
		// through to false.
		if (this == other) {
			return true;
		} else if (other != null && other instanceof ComponentColors) {
			ComponentColors colors = (ComponentColors)other;
			long otherPrimary = colors.primary;
			// Colors are compared in field order, and the first mismatch returns false.
			if (!ColorValue.equalsValue(this.primary, otherPrimary)) {
				return false;
			} else if (!ColorValue.equalsValue(this.secondary, colors.secondary)) {
				return false;
			} else if (!ColorValue.equalsValue(this.tertiary, colors.tertiary)) {
				return false;
			} else if (!ColorValue.equalsValue(this.surface, colors.surface)) {
				return false;
			} else if (!ColorValue.equalsValue(this.error, colors.error)) {
				return false;
			} else if (!ColorValue.equalsValue(this.onPrimary, colors.onPrimary)) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		int stableFlag = ColorValue.stableFlag;
		RandomSource companion = RandomSourceHolder.companion;
		// The hash folds in primary, secondary, tertiary, surface and error using multiplier 31
		// through HashUtils.hashStep. It then adds onPrimary's Long.hashCode without a final
		// multiply, so it uses the same six fields that equals compares.
		int hash = 31 * Long.hashCode(this.primary);
		hash = HashUtils.hashStep(hash, 31, this.secondary);
		hash = HashUtils.hashStep(hash, 31, this.tertiary);
		hash = HashUtils.hashStep(hash, 31, this.surface);
		hash = HashUtils.hashStep(hash, 31, this.error);
		return Long.hashCode(this.onPrimary) + hash;
	}

	/**
	 * The arguments are stored as given. Nothing checks them against 16 here, so 16 can be stored
	 * as a color.
	 */
	public ComponentColors(final long primary, final long secondary, final long tertiary, final long surface, final long error, final long onPrimary) {
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
		this.surface = surface;
		this.error = error;
		this.onPrimary = onPrimary;
	}
}
