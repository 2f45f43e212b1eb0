/*
 * Immutable value type whose equality and hash cover payload, priority and the nullable
 * productData, so events with the same three fields are interchangeable as map or set keys.
 */
package events;

/** An event with its payload, priority and optional product data. */
public final class Event {
	public final Object payload;
	public final Priority priority;
	public final ProductData productData;

	public Event(Object payload, Priority priority, ProductData productData) {
		this.payload = payload;
		this.priority = priority;
		this.productData = productData;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof Event) {
			Event other = (Event) o;
			ProductData otherProductData = other.productData;
			// payload and priority are dereferenced directly, so both must be non-null; only
			// productData may be null.
			if (payload.equals(other.payload) && priority.equals(other.priority)) {
				ProductData ownProductData = this.productData;
				if (ownProductData == null ? otherProductData == null : ownProductData.equals(otherProductData)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Uses the same fields as equals; * binds tighter than ^, int overflow simply wraps, and a
		// null productData adds 0 before the last multiply.
		int hash = ((1000003 * 1000003 ^ payload.hashCode()) * 1000003 ^ priority.hashCode()) * 1000003;
		ProductData ownProductData = this.productData;
		return (hash ^ (ownProductData == null ? 0 : ownProductData.hashCode())) * 1000003;
	}

	@Override
	public final String toString() {
		return "Event{code=null, payload=" + payload + ", priority=" + priority + ", productData=" + productData
				+ ", eventContext=null}";
	}
}
