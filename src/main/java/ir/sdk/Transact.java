package ir.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One call to a QuickSet SDK binder: writes the interface token and the arguments, transacts and
 * reads the reply past its exception header.
 */
final class Transact {
    interface Args { void write(Parcel data); }
    interface Result<T> { T read(Parcel reply); }

    static <T> T call(IBinder remote, String descriptor, int code, Args args, Result<T> result) throws RemoteException {
        // Fails before taking parcels, so an unbound proxy allocates nothing.
        if (remote == null) {
            throw new RemoteException(descriptor + " not bound");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            args.write(data);
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote into the reply. It must come before the
            // result is read, because the result follows that header.
            reply.readException();
            return result.read(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
