/*
 * Wraps the control service's binder so that each method is one Transact.call. The transaction
 * code picks the remote method, one lambda writes the arguments and another reads the reply.
 */
package ir.sdk;

import android.os.IBinder;
import android.os.RemoteException;

/** Client proxy of the QuickSet SDK's com.uei.control.IControl service. */
public class ControlProxy {
    public static final String DESCRIPTOR = "com.uei.control.IControl";
    public static final int REGISTER_CALLBACK = 1;
    public static final int SEND_IR = 2;
    public static final int STOP_IR = 3;

    public final IBinder remote;

    public ControlProxy(IBinder remote) {
        this.remote = remote;
    }

    public void registerCallback(ControlCallback callback) throws RemoteException {
        // Writes the callback's binder, or a null binder when callback is null. Nothing is read
        // after the reply's exception header.
        Transact.call(remote, DESCRIPTOR, REGISTER_CALLBACK,
                data -> data.writeStrongBinder(callback != null ? callback.asBinder() : null), reply -> null);
    }

    public int sendIr(int frequency, int[] pattern) throws RemoteException {
        return Transact.call(remote, DESCRIPTOR, SEND_IR, data -> {
            data.writeInt(frequency);
            // writeIntArray writes the array length first, then the values; a null pattern is
            // written as length -1.
            data.writeIntArray(pattern);
        }, reply -> reply.readInt());
    }

    public int stopIr() throws RemoteException {
        return Transact.call(remote, DESCRIPTOR, STOP_IR, data -> { }, reply -> reply.readInt());
    }
}
