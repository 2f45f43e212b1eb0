/*
 * Minimal IInterface that keeps the IBinder it is given and returns that same object from
 * asBinder.
 */
package wallet.internal;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderHolder implements IInterface {

    public final IBinder binder;

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
