/*
 * Runs one callback outcome as a Runnable so it can be posted to another thread, for example the
 * main looper.
 */
package app.deduper;

import app.injector.ErrorCallback;
import app.injector.HttpError;

public final class SuccessFailureRunnable implements Runnable {
  /**
   * A mode of 0 calls onSuccess. Any other value reports failure with an HttpError holding 1001
   * and "ERROR".
   */
  public final int mode;

  public final ErrorCallback callback;

  public SuccessFailureRunnable(ErrorCallback callback, int i) {
    this.mode = i;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        this.callback.onSuccess();
        return;
      default:
        HttpError networkResponse = new HttpError(1001, "ERROR");
        this.callback.onFailure(networkResponse);
        return;
    }
  }
}
