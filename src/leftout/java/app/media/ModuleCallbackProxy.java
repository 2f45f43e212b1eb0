/*
 * Marshals two binder requests with an identical layout: wrapper interface, module name, version
 * int, then callback interface. The two differ only in the integer code handed to f along with the
 * parcel obtained from O. Each method reads one strong binder from the reply, converts it to a
 * RemoteObject through RemoteObjectWrapper.asInterface and then recycles the reply. The write
 * order must match what the receiving side reads.
 */
package app.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.ParcelWriter;

import remote.RemoteObject;
import remote.RemoteObjectWrapper;

public final class ModuleCallbackProxy extends com.google.android.gms.internal.auth.a_2 {
    public ModuleCallbackProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    public final RemoteObject queryModuleForCallback(RemoteObjectWrapper wrapper, String moduleName, int version,
            RemoteObjectWrapper callbackWrapper) throws RemoteException {
        Parcel data = O();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        ParcelWriter.writeStrongInterface(data, callbackWrapper);
        Parcel reply = f(data, 2);
        RemoteObject result = RemoteObjectWrapper.asInterface(reply.readStrongBinder());
        // Recycling happens only after the binder has been read out of the reply.
        reply.recycle();
        return result;
    }

    public final RemoteObject queryModuleFallback(RemoteObjectWrapper wrapper, String moduleName, int version,
            RemoteObjectWrapper callbackWrapper) throws RemoteException {
        Parcel data = O();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        ParcelWriter.writeStrongInterface(data, callbackWrapper);
        // Same layout as queryModuleForCallback; only the code passed with the request differs.
        Parcel reply = f(data, 3);
        RemoteObject result = RemoteObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
