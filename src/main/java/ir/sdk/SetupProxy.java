/*
 * Wraps the setup service's binder the same way as ControlProxy: each method is one Transact.call
 * with its code, its written arguments and a reader for the reply. remote is public and mutable,
 * so it can be rebound or set to null. Transact throws RemoteException while it is null.
 */
package ir.sdk;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Client proxy of the QuickSet SDK's com.uei.control.ISetup service. IrBlaster transacts codes 24
 * (validateSession) and 46 (registerLearnIRStatusCallback) on {@link #remote} itself.
 */
public class SetupProxy {
    public static final String DESCRIPTOR = "com.uei.control.ISetup";
    public static final int OPEN_SESSION = 1;
    public static final int GET_STATUS = 2;
    public static final int ACTIVATE = 3;
    public static final int REGISTER_HW_READY_CALLBACK = 4;
    /**
     * These two codes have no wrapper method in this class.
     */
    public static final int VALIDATE_SESSION = 24;
    public static final int REGISTER_LEARN_STATUS_CALLBACK = 46;

    public IBinder remote;

    public SetupProxy(IBinder remote) {
        this.remote = remote;
    }

    public long openSession() throws RemoteException {
        // Sends no arguments and reads a single long from the reply.
        return Transact.call(remote, DESCRIPTOR, OPEN_SESSION, data -> { }, reply -> reply.readLong());
    }

    public int getStatus() throws RemoteException {
        return Transact.call(remote, DESCRIPTOR, GET_STATUS, data -> { }, reply -> reply.readInt());
    }

    public boolean activate(String key) throws RemoteException {
        // The service answers with an int; any non-zero value counts as true.
        return Transact.call(remote, DESCRIPTOR, ACTIVATE, data -> data.writeString(key), reply -> reply.readInt() != 0);
    }

    public void registerHwReadyCallback(HwReadyCallback callback) throws RemoteException {
        Transact.call(remote, DESCRIPTOR, REGISTER_HW_READY_CALLBACK,
                data -> data.writeStrongBinder(callback != null ? callback.asBinder() : null), reply -> null);
    }
}
