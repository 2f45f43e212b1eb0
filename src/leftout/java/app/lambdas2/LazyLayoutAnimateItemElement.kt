/*
 * Modifier element that carries optional fade-in and fade-out specs to a ProductCacheEntry node.
 * create builds a new node with both specs, and update copies them onto an existing node. equals
 * and hashCode look only at the two specs, so elements with equal specs count as the same.
 */
package app.lambdas2

import animation.FiniteAnimationSpec
import node.ModifierNodeElement

/**
 * Modifier element that sets fade-in and fade-out specs on a lazy layout item node.
 */
class LazyLayoutAnimateItemElement(
    val fadeInSpec: FiniteAnimationSpec<Float>?,
    val fadeOutSpec: FiniteAnimationSpec<Float>?,
  ) : ModifierNodeElement<ProductCacheEntry>() {
  override fun create() =
      ProductCacheEntry().also {
        it.fadeInSpec = fadeInSpec
        it.fadeOutSpec = fadeOutSpec
      }

  override fun update(node: ProductCacheEntry) {
    node.fadeInSpec = fadeInSpec
    node.fadeOutSpec = fadeOutSpec
  }

  override fun hashCode(): Int {
    // In Kotlin, hashCode on a null spec returns 0, so an element without specs still hashes.
    var result = fadeInSpec.hashCode()
    result = 31 * result
    result = 31 * result + fadeOutSpec.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LazyLayoutAnimateItemElement) return false

    // Specs are compared with equals, so distinct spec objects that are equal still match.
    if (fadeInSpec != other.fadeInSpec) return false

    if (fadeOutSpec != other.fadeOutSpec) return false

    return true
  }

  override fun toString(): String =
      "LazyLayoutAnimateItemElement(fadeInSpec=$fadeInSpec, placementSpec=null, fadeOutSpec=$fadeOutSpec)"
}
