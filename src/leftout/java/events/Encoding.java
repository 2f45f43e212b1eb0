/*
 * Value type holding a required name; equality and hash depend only on that name.
 */
package events;

import strings.HashUtils;

/** Named encoding of an event payload. */
public final class Encoding {
	public final String name;

	public Encoding(String name) {
		// Rejecting null here lets equals and hashCode call methods on name without further
		// checks.
		if (name == null) {
			throw new NullPointerException("name is null");
		}
		this.name = name;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Encoding)) {
			return false;
		}
		String otherName = ((Encoding) o).name;
		return this.name.equals(otherName);
	}

	@Override
	public final int hashCode() {
		// Equal names give equal hashes, which keeps this consistent with equals.
		return name.hashCode() ^ 0xf4243;
	}

	@Override
	public final String toString() {
		return HashUtils.appendTwo(new StringBuilder("Encoding{name=\""), name, "\"}");
	}
}
