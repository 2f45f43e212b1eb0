/*
 * A value wrapper for a time unit code. Equality and the hash depend only on the int, and toString
 * gives a name for units 0 and 1.
 */
package app.ui2;

public final class TimeField {
	public final int unit;

	@Override
	public final boolean equals(final Object other) {
		if (!(other instanceof TimeField)) {
			return false;
		} else {
			int otherUnit = ((TimeField)other).unit;
			if (this.unit != otherUnit) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(this.unit);
	}

	@Override
	public final String toString() {
		String text;
		if (this.unit == 0) {
			text = "Hour";
		} else if (this.unit == 1) {
			text = "Minute";
		} else {
			// Any other code prints as an empty string rather than throwing.
			text = "";
		}

		return text;
	}

	public TimeField(final int unit) {
		this.unit = unit;
	}
}
