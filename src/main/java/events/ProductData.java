/*
 * Value type wrapping a nullable Integer id, compared and hashed by that id alone.
 */
package events;

/** Product data attached to an event. */
public final class ProductData {
	public final Integer productId;

	public ProductData(Integer productId) {
		this.productId = productId;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof ProductData) {
			Integer otherProductId = ((ProductData) o).productId;
			Integer ownProductId = this.productId;
			if (ownProductId == null) {
				return otherProductId == null;
			}
			return ownProductId.equals(otherProductId);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		Integer ownProductId = this.productId;
		// A null id hashes to 0xf4243, while id 5 gives 5 ^ 0xf4243 = 0xf4246, since an Integer
		// hashes to its own value.
		return (ownProductId == null ? 0 : ownProductId.hashCode()) ^ 0xf4243;
	}

	@Override
	public final String toString() {
		return "ProductData{productId=" + productId + "}";
	}
}
