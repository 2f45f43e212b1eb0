/*
 * Starts pointer handling for a zoomable view: forEachGesture runs MediaComposables built from a
 * FloatLambda on density, a SliderChangeCallback and a DragAnimationUpdate. All three get the same
 * density, offsetState and velocity objects, so a change made by one handler is seen by the
 * others.
 */
package app.gallery;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.blocks.FloatLambda;

import app.ui.bridge.SliderChangeCallback;

import coroutines.Continuation;
import coroutines.intrinsics.CoroutineSingletons;

import gestures.Gestures;

import kotlin.Unit;

import pointer.PointerInputScope;

import runtime.AnimationState;
import runtime.MutableState2;

public final class DragGestureHandler implements PointerInputEventHandler {
  public final AnimationState density;
  public final float width;
  public final float height;
  public final MutableState2 offsetState;
  public final AnimationState velocity;

  public DragGestureHandler(float width, float height, MutableState2 offsetState,
      AnimationState density, AnimationState velocity) {
    this.density = density;
    this.width = width;
    this.height = height;
    this.offsetState = offsetState;
    this.velocity = velocity;
  }

  @Override
  public final Object invoke(PointerInputScope pointerScope, Continuation continuation) {
    AnimationState outerDensity = density;
    FloatLambda flingConfig = new FloatLambda(outerDensity, 1);
    float currentWidth = width;
    float currentHeight = height;
    MutableState2 offsetState = this.offsetState;
    AnimationState currentVelocity = velocity;
    SliderChangeCallback dragCallback =
        new SliderChangeCallback(currentWidth, currentHeight,
            offsetState, outerDensity, currentVelocity);
    DragAnimationUpdate velocityAnimation = new DragAnimationUpdate(currentWidth,
        currentHeight, offsetState, outerDensity, currentVelocity);
    // The same three handler objects serve every gesture that forEachGesture runs.
    Object result =
        Gestures.forEachGesture(pointerScope, new MediaComposables(flingConfig,
            velocityAnimation, dragCallback, null), continuation);
    CoroutineSingletons sup = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Returns the suspended marker while forEachGesture is suspended, and Unit when it returns any
    // other value.
    if (result != sup) {
      result = Unit.INSTANCE;
    }
    if (result == sup) {
      return result;
    }
    return Unit.INSTANCE;
  }
}
