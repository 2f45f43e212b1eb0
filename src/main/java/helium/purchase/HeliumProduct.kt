/*
 * Identifies a product by ID, with optional base plan and offer.
 */
package helium.purchase

data class HeliumProduct(
  val productId: String,
  val basePlanId: String? = null,
  val offerId: String? = null
)
