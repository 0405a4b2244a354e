// Stand-in for LG's QuickSet SDK service (com.uei.lg.quicksetsdk*/com.uei.control.Service), which is not on
// this machine. Bound with action com.uei.control.IControl it takes sendIr/stopIr; with com.uei.control.ISetup
// it opens sessions and validates them (transaction 24); activation, the SDK's licence, always refuses.
// It keeps the patterns it was sent.
package com.uei.control;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import ir.sdk.ControlProxy;
import ir.sdk.SetupProxy;

public class Service extends android.app.Service {
    public final List<int[]> sent = new ArrayList<>();
    public final List<Integer> frequencies = new ArrayList<>();
    private long session;

    private final Binder control = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(ControlProxy.DESCRIPTOR);
            reply.writeNoException();
            if (code == ControlProxy.SEND_IR) {
                frequencies.add(data.readInt());
                sent.add(data.createIntArray());
                reply.writeInt(0);
            } else if (code == ControlProxy.STOP_IR) {
                reply.writeInt(0);
            }
            return true;
        }
    };

    private final Binder setup = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(SetupProxy.DESCRIPTOR);
            reply.writeNoException();
            switch (code) {
                case SetupProxy.OPEN_SESSION: reply.writeLong(session = System.nanoTime()); break;
                case SetupProxy.GET_STATUS: reply.writeInt(0); break;
                case SetupProxy.ACTIVATE: reply.writeInt(0); break;
                case SetupProxy.VALIDATE_SESSION: reply.writeInt(data.readLong() == session ? 0 : 6); break;
                default: break;
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return SetupProxy.DESCRIPTOR.equals(intent.getAction()) ? setup : control;
    }
}
