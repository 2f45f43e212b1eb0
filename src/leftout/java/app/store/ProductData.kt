/*
 * Holds a store product's descriptive and pricing fields as one comparable value, filled either
 * field by field or copied from an AmazonStoreProduct. Equality and hashing both use the same nine
 * fields, so equal instances always hash alike and work as map keys or in sets. The hash also
 * folds in two fixed zero slots, and the text form prints those two slots as null.
 */
package app.store

import app.billing.Period
import app.billing.Price
import app.offerings.PresentedOfferingContext
import app.offerings.ProductType

class ProductData(
  val productId: String,
  val productType: ProductType,
  val productTitle: String,
  val productDescription: String,
  val productPeriod: Period?,
  val productPrice: Price,
  val productIconUrl: String,
  val productFreeTrialPeriod: Period?,
  val productPresentedOffering: PresentedOfferingContext?
) {

  /**
   * Copies each property into the primary constructor in declaration order, so period and
   * freeTrialPeriod keep their nulls from the source product.
   */
  constructor(amazonStoreProduct: AmazonStoreProduct) : this(
    amazonStoreProduct.productId,
    amazonStoreProduct.productType,
    amazonStoreProduct.productTitle,
    amazonStoreProduct.productDescription,
    amazonStoreProduct.period,
    amazonStoreProduct.price,
    amazonStoreProduct.iconUrl,
    amazonStoreProduct.freeTrialPeriod,
    amazonStoreProduct.presentedOfferingContext,
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductData) return false
    // Nullable fields compare with ==, so two nulls match and a null never matches a non-null
    // value.
    return productId == other.productId &&
      productType == other.productType &&
      productTitle == other.productTitle &&
      productDescription == other.productDescription &&
      productPeriod == other.productPeriod &&
      productPrice == other.productPrice &&
      productIconUrl == other.productIconUrl &&
      productFreeTrialPeriod == other.productFreeTrialPeriod &&
      productPresentedOffering == other.productPresentedOffering
  }

  override fun hashCode(): Int {
    // Each step multiplies the running value by 31 before adding the next hash, so field order
    // matters: swapping title and description changes the result even if equals still holds.
    var result = productId.hashCode()
    result = 31 * result + productType.hashCode()
    result = 31 * result + productTitle.hashCode()
    result = 31 * result + productDescription.hashCode()
    result = 31 * result + (productPeriod?.hashCode() ?: 0)
    result = 31 * result + productPrice.hashCode()
    // subscriptionOptions and defaultOption are always null and contribute 0.
    result = 31 * result
    result = 31 * result
    result = 31 * result + productIconUrl.hashCode()
    result = 31 * result + (productFreeTrialPeriod?.hashCode() ?: 0)
    // Null period, trial period or offering context add 0, the same as the two fixed slots above.
    result = 31 * result + (productPresentedOffering?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // The text is prefixed with ComparableData rather than the class name.
    return "ComparableData(id=" + productId + ", type=" + productType + ", title=" + productTitle +
      ", description=" + productDescription + ", period=" + productPeriod + ", price=" + productPrice +
      ", subscriptionOptions=null, defaultOption=null, iconUrl=" + productIconUrl +
      ", freeTrialPeriod=" + productFreeTrialPeriod + ", presentedOfferingContext=" + productPresentedOffering + ")"
  }
}
