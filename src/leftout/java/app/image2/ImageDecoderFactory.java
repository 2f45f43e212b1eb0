/*
 * Declares a factory that builds a Decoder2 for a source object and its DecodeContext.
 */
package app.image2;

import app.request.DecodeContext;

public interface ImageDecoderFactory {
  Decoder2 create(Object obj, DecodeContext decodeContext);
}
