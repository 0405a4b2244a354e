// Stand-in for HTC's CIR service (com.htc.cirmodule/.CIRControlService), which is not on this machine:
// takes CirControl's Messenger requests (1 register, 4 transmit), keeps the transmitted HtcIrData frames
// and answers a transmit with reply 2 (MSG_RET_TRANSMIT_IR).
package com.htc.cirmodule;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.htc.htcircontrol.HtcIrData;

import java.util.ArrayList;
import java.util.List;

public class CIRControlService extends Service {
    public final List<HtcIrData> transmitted = new ArrayList<>();
    public int registeredClients;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                registeredClients++;
            } else if (msg.what == 4) {
                transmitted.add((HtcIrData) msg.getData().getSerializable("Command"));
                if (msg.replyTo != null) {
                    try {
                        Message reply = Message.obtain(null, 2, 0, 0);
                        reply.setData(msg.getData());
                        msg.replyTo.send(reply);
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
