/*
 * Callback receiving a style and status code; may throw RemoteException.
 */
package app.dispatch7;

import android.os.RemoteException;

public interface ResultListener {
    void onResult(BlockStyleNone style, int code) throws RemoteException;
}
