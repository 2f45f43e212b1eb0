/*
 * Writes a fixed set of layer transform and shadow values onto a LayerProperties target each time
 * it is invoked as a one-argument function. The constructor captures every value once, and invoke
 * copies them in place and returns nothing, so one instance can be applied to any number of
 * layers. Camera distance and translationZ are multiplied by density before being written. Clip,
 * shape and compositing strategy pass through unchanged.
 */
package app.ui.bridge

import android.graphics.Color
import expo.modules.ui.convertibles.GraphicsLayerParams
import graphics.GraphicsUtils
import graphics.LayerProperties
import graphics.LayerShape

internal class GraphicsLayerApplier(
  val scaleX: Float,
  val scaleY: Float,
  val alpha: Float,
  val translationX: Float,
  val translationY: Float,
  val shadowElevation: Float,
  val rotationZ: Float,
  val density: Float,
  val rotationX: Float,
  val layerParams: GraphicsLayerParams,
  val translationZ: Float,
  val clipShape: LayerShape,
  val compositingStrategy: Int,
) : Function1<LayerProperties, Unit> {
  override fun invoke(graphicsLayer: LayerProperties) {
    graphicsLayer.scaleX = this.scaleX
    graphicsLayer.scaleY = this.scaleY
    graphicsLayer.alpha = this.alpha
    graphicsLayer.translationX = this.translationX
    graphicsLayer.translationY = this.translationY
    graphicsLayer.shadowElevation = this.shadowElevation
    graphicsLayer.rotationZ = this.rotationZ
    graphicsLayer.rotationX = this.rotationX
    // Stored camera distance is scaled by density, so a layerParams distance of 8 at density 2.5
    // is written as 20.
    graphicsLayer.cameraDistance = this.layerParams.cameraDistance * this.density
    graphicsLayer.translationZ = this.translationZ * this.density
    // The origin is built by GraphicsUtils from the two origin values held in layerParams, not
    // from any constructor field.
    graphicsLayer.transformOrigin =
      GraphicsUtils.createTransformOrigin(
        this.layerParams.transformOriginX,
        this.layerParams.transformOriginY,
      )
    graphicsLayer.clip = this.layerParams.clip
    graphicsLayer.shape = this.clipShape
    graphicsLayer.compositingStrategy = this.compositingStrategy

    val ambientShadowColor: Color? = this.layerParams.ambientShadowColor

    // When layerParams has no ambient color, nothing is written and the layer keeps whatever
    // ambient shadow color it already held.
    if (ambientShadowColor != null) {
      graphicsLayer.ambientShadowColor = com.google.android.gms.internal.auth.n.P(ambientShadowColor)
    }
    val spotShadowColor: Color? = this.layerParams.spotShadowColor

    // Same rule as the ambient color: a null spot color leaves the layer's existing value
    // untouched.
    if (spotShadowColor != null) {
      graphicsLayer.spotShadowColor = com.google.android.gms.internal.auth.n.P(spotShadowColor)
    }
  }
}
