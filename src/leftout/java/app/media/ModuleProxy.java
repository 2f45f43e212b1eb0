/*
 * Marshals module queries into Parcels for a binder. Each method fills the parcel returned by O
 * with the wrapper interface, the module name and its own extra arguments in a fixed order. It
 * hands that parcel to f together with a distinct integer code. It then turns the strong binder
 * read from the reply into a RemoteObject. The write order is the layout the receiving side reads,
 * so arguments must not be reordered or dropped. Each method recycles the reply itself once it has
 * read the binder.
 */
package app.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.ParcelWriter;

import remote.RemoteObject;
import remote.RemoteObjectWrapper;

public final class ModuleProxy extends com.google.android.gms.internal.auth.a_2 {
    public ModuleProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    public final RemoteObject queryModule(RemoteObjectWrapper wrapper, String moduleName, int version)
            throws RemoteException {
        Parcel data = O();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        Parcel reply = f(data, 2);
        RemoteObject result = RemoteObjectWrapper.asInterface(reply.readStrongBinder());
        // The reply is recycled only after readStrongBinder, because a recycled parcel must not be
        // read again; if f throws RemoteException, no reply exists and none is recycled.
        reply.recycle();
        return result;
    }

    public final RemoteObject queryModuleLatest(RemoteObjectWrapper wrapper, String moduleName, int version)
            throws RemoteException {
        Parcel data = O();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        // Same argument layout as queryModule; only the integer code handed to f differs.
        Parcel reply = f(data, 4);
        RemoteObject result = RemoteObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject queryModuleWithTimeout(RemoteObjectWrapper wrapper, String moduleName, boolean enabled,
            long timeout) throws RemoteException {
        Parcel data = O();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(moduleName);
        // No version is sent here: the boolean goes over as int 1 or 0, followed by the timeout as
        // a long, so true with 500 writes 1 and then 500L.
        data.writeInt(enabled ? 1 : 0);
        data.writeLong(timeout);
        Parcel reply = f(data, 7);
        RemoteObject result = RemoteObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject queryModuleWithCallback(RemoteObjectWrapper wrapper, String moduleName, int version,
            RemoteObjectWrapper callbackWrapper) throws RemoteException {
        Parcel data = O();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        // The callback interface is written last, after the version, which makes this the only
        // method in this class that sends two interfaces.
        ParcelWriter.writeStrongInterface(data, callbackWrapper);
        Parcel reply = f(data, 8);
        RemoteObject result = RemoteObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
