/*
 * A coroutine body that moves the offset in animatable back inside the limits that
 * PresentationState.constrainOffset computes from width, height, the offset state and the current
 * float in density. It finishes in one step and returns Unit.
 */
package app.gallery;

import app.coroutines.CoroutineScope;

import attachments.AttachmentComposables;

import coroutines.Continuation;
import coroutines.intrinsics.CoroutineSingletons;
import coroutines.jvm.SuspendLambda;

import geometry.Timestamp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import result.ResultKt;

import runtime.AnimationState;
import runtime.MutableState2;

public final class AnimationCoroutine extends SuspendLambda implements Function2 {
  public final MutableState2 animatable;
  public final AnimationState density;
  public final float width;
  public final float height;
  public final AnimationState offset;

  public AnimationCoroutine(MutableState2 animatable, AnimationState density, float width,
      float height, AnimationState offset, Continuation continuationVar) {
    super(2, continuationVar);
    this.animatable = animatable;
    this.density = density;
    this.width = width;
    this.height = height;
    this.offset = offset;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuationVar) {
    return new AnimationCoroutine(animatable, density, width, height, offset, continuationVar);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((AnimationCoroutine) create((CoroutineScope) p1,
        (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons sup = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failure result passed in is thrown here, before any state is read.
    ResultKt.throwOnFailure(obj);
    // packedValue holds the offset as one long, which constrainOffset takes and returns in the
    // same form.
    long centerTimestamp = ((Timestamp) animatable.getValue()).packedValue;
    float effectiveSize = density.getFloat();
    long newTimestamp = PresentationState.constrainOffset(width, height, offset, centerTimestamp,
        effectiveSize);
    AttachmentComposables.setOffset(newTimestamp, animatable);
    return Unit.INSTANCE;
  }
}
