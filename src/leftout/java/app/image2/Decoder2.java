/*
 * Declares a single decode step that takes a SuspendCallback and returns its result as an Object.
 */
package app.image2;

import app.coroutines.SuspendCallback;

public interface Decoder2 {
  Object decode(SuspendCallback continuation);
}
