/*
 * Applies one transform gesture step: multiplies the zoom in density by the incoming factor, keeps
 * it within 1 to 5, and either resets zoom and offset at exactly 1 or computes a new offset from
 * the two points, the half size and the zoom ratio, then clamps it with constrainOffset before
 * storing it in offsetState.
 */
package app.gallery;

import attachments.AttachmentComposables;

import functions.ComposableFunction3;

import geometry.Timestamp;

import kotlin.Unit;

import ranges.MathUtils;

import runtime.AnimationState;
import runtime.MutableState2;

public final class DragAnimationUpdate implements ComposableFunction3 {
  public final float width;
  public final float height;
  public final AnimationState density;
  public final MutableState2 offsetState;
  public final AnimationState velocity;

  public DragAnimationUpdate(float width, float height, MutableState2 offsetState,
      AnimationState density, AnimationState velocity) {
    this.width = width;
    this.height = height;
    this.density = density;
    this.offsetState = offsetState;
    this.velocity = velocity;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    Timestamp dragTimestamp = (Timestamp) p1;
    Timestamp animationTimestamp = (Timestamp) p2;
    float scaleDelta = (float) p3;
    float currentZoom = density.getFloat();
    // For example zoom 2 with factor 1.5 gives 3; factor 0.4 gives 0.8, raised to 1, which takes
    // the reset branch.
    float newZoom = MathUtils.coerceIn(scaleDelta * currentZoom, 1.0f, 5.0f);
    MutableState2 targetOffset = offsetState;
    if (newZoom == 1.0f) {
      density.setFloat(1.0f);
      AttachmentComposables.setOffset(0L, targetOffset);
    } else {
      float halfWidth = width / 2.0f;
      float halfHeight = height / 2.0f;
      // Packs the half size as an offset value
      long step = ((long) Float.floatToRawIntBits(halfWidth) << 32) | (Float.floatToRawIntBits(halfHeight) & 0xFFFFFFFFL);
      long dragValue = dragTimestamp.packedValue;
      long animationValue = animationTimestamp.packedValue;
      long targetOffsetValue =
          ((Timestamp) targetOffset.getValue()).packedValue;
      long composedTimestamp =
          Timestamp.plus(Timestamp.plus(dragValue, animationValue), step);
      // The new offset is the composed value and the old offset together scaled by
      // newZoom / currentZoom, minus the composed value without animationValue; from zoom 2 to 3
      // that scale is 1.5.
      long newTimestamp = Timestamp.minus(
          Timestamp.times(Timestamp.plus(composedTimestamp, targetOffsetValue), newZoom / currentZoom),
          Timestamp.minus(composedTimestamp, animationValue));
      density.setFloat(newZoom);
      // velocity is passed as the state argument of constrainOffset together with newZoom, which
      // was already stored in density.
      long resultTimestamp =
          PresentationState.constrainOffset(width, height, velocity,
              newTimestamp, newZoom);
      AttachmentComposables.setOffset(resultTimestamp, targetOffset);
    }
    return Unit.INSTANCE;
  }
}
