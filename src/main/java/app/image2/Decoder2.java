/*
 * Declares a single decode step that takes a continuation and returns its result as an Object.
 */
package app.image2;

import kotlin.coroutines.Continuation;

public interface Decoder2 {
  Object decode(Continuation continuation);
}
