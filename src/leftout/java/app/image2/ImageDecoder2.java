/*
 * Turns a source object that is already in memory into a decode result without suspending. The
 * kind value picks the path. A Bitmap is wrapped in a BitmapDrawable, and a ByteBuffer is copied
 * into a MemoryBuffer and wrapped in a ReactHostDelegate. Any other Drawable is either passed
 * through or, for vector types, drawn into a new bitmap. Every path tags its result with
 * InlineStyle.MEMORY.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import app.bitmaps.ScriptMessage;
import app.coroutines.SuspendCallback;
import app.decode.InlineStyle;
import app.decode.PresentationState;
import app.drawing.ExitInfoWriterLambda;
import app.io.MemoryBuffer;
import app.request.DecodeContext;
import app.tasks3.ContextAction;
import app.vector.VectorImageDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageDecoder2 implements Decoder2 {
  public final DecodeContext context;

  public final Object source;

  /**
   * Picks the branch in decode: 0 expects a Bitmap, 1 a ByteBuffer, and any other value a
   * Drawable. If the source does not match, the cast in that branch throws ClassCastException.
   */
  public final int kind;

  public ImageDecoder2(Object obj, DecodeContext decodeContext, int i) {
    this.kind = i;
    this.source = obj;
    this.context = decodeContext;
  }

  @Override
  public final Object decode(SuspendCallback continuation) {
    DrawResult drawResult;
    int i = this.kind;
    Object obj = this.source;
    DecodeContext decodeContext = this.context;
    switch (i) {
      case 0:
        Bitmap bitmap = (Bitmap) obj;
        // The second argument is false here; only the vector path below passes true.
        return new DrawResult(new BitmapDrawable(decodeContext.context.getResources(), bitmap), false, InlineStyle.MEMORY);
      case 1:
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        MemoryBuffer buffer;
        // If write throws, the finally still resets the position and the exception propagates, so
        // no result is returned.
        try {
          buffer = new MemoryBuffer();
          buffer.write(byteBuffer);
        } finally {
          // Rewinds the source so it can be read again.
          ((Buffer) byteBuffer).position(0);
        }
        // The decode continuation is never used, so this path returns at once and never suspends.
        return new ReactHostDelegate(new PresentationState(buffer, new ContextAction(decodeContext.context, 11), null), null, InlineStyle.MEMORY);
      default:
        Drawable drawable = (Drawable) obj;
        Bitmap.Config[] configArr = ScriptMessage.configs;
        // Only VectorDrawable and VectorImageDrawable are drawn into a bitmap. That bitmap uses
        // the context's config, size, scale and allowInexactSize, while any other Drawable is
        // returned unchanged with false.
        boolean z = (obj instanceof VectorDrawable) || (obj instanceof VectorImageDrawable);
        if (z) {
          Bitmap x = ExitInfoWriterLambda.toBitmap(drawable, decodeContext.config, decodeContext.size, decodeContext.scale, decodeContext.allowInexactSize);
          drawResult = new DrawResult(new BitmapDrawable(decodeContext.context.getResources(), x), true, InlineStyle.MEMORY);
        } else {
          drawResult = new DrawResult(drawable, false, InlineStyle.MEMORY);
        }
        return drawResult;
    }
  }
}
