/*
 * Handler for BasePendingResult messages: what 1 carries a Pair holding a CallResult, what 2
 * carries a BasePendingResult, and any other code is reported through Log.wtf.
 */
package results;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.facebook.react.uimanager.q0_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import connection.CallResult;

import strings.HashUtils;

public final class MessageHandler extends com.facebook.react.uimanager.s_2 {
  @Override // android.os.Handler
  public final void handleMessage(Message message) {
    int i = message.what;
    if (i == 1) {
      Pair pair = (Pair) message.obj;
      // A Pair with a non-null first element is rejected with ClassCastException.
      if (pair.first != null) {
        throw new ClassCastException();
      }
      CallResult result = (CallResult) pair.second;
      try {
        throw null;
      } catch (RuntimeException e) {
        q0_2 handler = BasePendingResult.l;
        throw e;
      }
    } else if (i != 2) {
      int length = String.valueOf(i).length();
      // Capacity 34 covers the fixed prefix plus the digits of i, so i = 7 gives 35.
      Log.wtf("BasePendingResult",
          HashUtils.appendNumber(i, "Don't know how to handle message: ", new StringBuilder(length + 34)),
          new Exception());
    } else {
      ((BasePendingResult) message.obj).Z(Status.S);
    }
  }

  public MessageHandler(Looper looper, int i) {
    super(looper, i);
  }
}
