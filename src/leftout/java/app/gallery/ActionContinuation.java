/*
 * Holds the saved state of a suspended AttachmentComposables.awaitTransform call; on resume it
 * stores the result, sets the sign bit of coroutineLabel and calls awaitTransform again with null,
 * 0L, 0.0f and this continuation.
 */
package app.gallery;

import attachments.AttachmentComposables;

import coroutines.Continuation;
import coroutines.jvm.ContinuationImpl;

import pointer.SelectionMode;

public final class ActionContinuation extends ContinuationImpl {
  public SelectionMode state;
  public float startX;
  public float startY;
  public long startTime;
  public Object result;
  public int coroutineLabel;

  public ActionContinuation(Continuation continuationVar) {
    super(continuationVar);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    coroutineLabel |= 0x80000000;
    return AttachmentComposables.awaitTransform(null, 0L, 0.0f, this);
  }
}
