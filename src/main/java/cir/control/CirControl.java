/*
 * Client that starts and binds to an external IR service over a Messenger, sends it requests as
 * Bundles carrying a random request ID, and relays the service's replies to a UI Handler.
 * startAndBind must run first. When the service connects, onServiceConnected sets serviceMessenger
 * and bound, registers the client and posts message 8 to the UI. Until bound is true,
 * sendToService and transmitIr only write to the log. Replies arrive on replyMessenger, whose
 * handler runs on the main looper and forwards four codes unchanged to uiHandler through sendToUI.
 */
package cir.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.htc.htcircontrol.HtcIrData;

import java.util.Arrays;
import java.util.UUID;

public class CirControl {
  public Context context = null;
  public Messenger serviceMessenger = null;
  /**
   * Set true only in onServiceConnected and false only in onServiceDisconnected; startAndBind,
   * sendToService and transmitIr all check it.
   */
  public boolean bound = false;

  /**
   * Receives the forwarded replies; when it is null, sendToUI only logs an error.
   */
  public Handler uiHandler = null;

  /**
   * With a null context neither field is set, so the handler is dropped as well and startAndBind
   * and transmitIr later refuse to run.
   */
  public CirControl(Context context, Handler handler) {
    if (context != null) {
      this.context = context;
      uiHandler = handler;
    }
  }

  /**
   * Static, with the instance passed in, so the inner handler and connection can call it. what,
   * arg1 and arg2 are copied unchanged: a reply with what 2 and arg1 0 reaches the UI as what 2
   * and arg1 0.
   */
  public static void sendToUI(CirControl control, int what, Bundle bundle,
      int arg1, int arg2) {
    if (control.uiHandler != null) {
      Message message = Message.obtain(null, what, arg1, arg2);
      if (bundle != null) {
        message.setData(bundle);
      }
      Log.w("CIRControl", "sendMessageToUI: " + what + " and " + arg1 + " and " + arg2);
      control.uiHandler.sendMessage(message);
    } else {
      Log.e("CIRControl", "sendMessageToUI: mHandler null");
    }
  }

  /**
   * The request is dropped with only a log entry when not bound or without a messenger, and a
   * RemoteException from send is printed, not rethrown, so callers cannot tell whether a send
   * failed.
   */
  public final void sendToService(int what, Bundle bundle) {
      if (bound) {
          if (serviceMessenger != null) {
              try {
                  Message msg = Message.obtain(null, what);
                  if (bundle != null) {
                      msg.setData(bundle);
                  }
                  // replyTo lets the service answer through replyMessenger, and so through
                  // ReplyHandler.
                  msg.replyTo = this.replyMessenger;
                  Log.w("CIRControl", "sendMessageToService: " + what);
                  serviceMessenger.send(msg);
              } catch (RemoteException e) {
                  e.printStackTrace();
              }
          } else {
              Log.e("CIRControl", "sendMessageToService: mService null");
          }
      } else {
          Log.e("CIRControl", "sendMessageToService: mIsBound false");
      }
  }

  /**
   * One messenger per client, attached as replyTo to every outgoing message.
   */
  public final Messenger replyMessenger = new Messenger(new ReplyHandler());

  public class ReplyHandler extends Handler {
    // Replies are handled on the main thread, whichever thread creates this client.
    public ReplyHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      // Codes 1, 2, 6 and 7 go to the UI with their data and args; any other code only reaches the
      // base Handler, whose handleMessage does nothing.
      switch (msg.what) {
        case 1:
          Log.w("CIRControl", "Got <MSG_RET_LEARN_IR>");
          CirControl.sendToUI(CirControl.this, msg.what, msg.getData(), msg.arg1, msg.arg2);
          break;
        case 2:
          Log.w("CIRControl", "Got <MSG_RET_TRANSMIT_IR>");
          CirControl.sendToUI(CirControl.this, msg.what, msg.getData(), msg.arg1, msg.arg2);
          break;
        case 7:
          Log.w("CIRControl", "Got <MSG_RET_DISCARD>");
          CirControl.sendToUI(CirControl.this, msg.what, msg.getData(), msg.arg1, msg.arg2);
          super.handleMessage(msg);
          break;
        case 6:
          Log.w("CIRControl", "Got <MSG_RET_CANCEL>");
          CirControl.sendToUI(CirControl.this, msg.what, msg.getData(), msg.arg1, msg.arg2);
          break;
        default:
          super.handleMessage(msg);
      }
    }
  }

  public ServiceConnection connection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // Both serviceMessenger and bound must be set before the sendToService call below, which
      // checks both of them.
      serviceMessenger = new Messenger(service);
      Log.w("CIRControl", "onServiceConnected register client");
      bound = true;
      Bundle bundle = new Bundle();
      // A new random ID is made on each connection, so each reconnect registers again with a
      // different one.
      bundle.putSerializable("RID", UUID.randomUUID());
      // register this client with the service
      sendToService(1, bundle);
      // tell the UI that the service is connected
      CirControl.sendToUI(CirControl.this, 8, null, 0, 0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Log.w("CIRControl", "onServiceDisconnected");
      // Clearing both makes later sends only log until the service connects again.
      serviceMessenger = null;
      bound = false;
    }

  };

  public void startAndBind() {
    // bound turns true only in onServiceConnected, so a second call made before that callback
    // passes this check and binds again.
    if (context != null && !bound) {
      // ---------------------------------------  step 1 
      /* Start Remote Control Service */
      Intent intent = new Intent();
      intent.setClassName("com.htc.cirmodule", "com.htc.cirmodule.CIRControlService");
      Log.w("CIRControl", "StartCIRService");
      // Starting the service as well as binding keeps it running after this client unbinds, until
      // something stops it.
      context.startService(intent);
      // ---------------------------------------  step 2
      /* Bind to the service */
      if (context != null) {
        Intent bindingIntent = new Intent();
        bindingIntent.setClassName("com.htc.cirmodule", "com.htc.cirmodule.CIRControlService");
        Log.w("CIRControl", "doBindService");
        // BIND_AUTO_CREATE creates the service if needed; success is reported later through
        // connection, not by this call.
        context.bindService(bindingIntent, connection, Context.BIND_AUTO_CREATE);
      }
    } else {
      Log.e("CIRControl", "Cannot start because null context or is bound already!");
      return;
    }
  }

  /**
   * Returns the random ID that was put in the request bundle, so the caller holds the same ID the
   * service received. Returns null when context is null or the client is not bound.
   */
  public UUID transmitIr(HtcIrData command, boolean drop) {
    if (context != null) {
      if (bound) {
        // Synchronizing on this client makes concurrent calls build and send their requests one at
        // a time.
        synchronized (this) {
          // Sends the transmit request to the service.
          // ---------------------------------------------------------
          Bundle bundle = new Bundle();
          bundle.putSerializable("Command", command);
          UUID rID = UUID.randomUUID();
          bundle.putSerializable("RID", rID);
          Log.w("CIRControl", "Control(L&S): UUID=" + rID);
          int port = 1;
          // len, data and fInput feed only the log line below; the service gets the whole command
          // object under the key Command.
          int len = (int) (command.a);
          int[] data = command.b;
          int[] fInput = null;
          if (data != null) {
            fInput = Arrays.copyOf(data, data.length);
          }
          int fInputLen = fInput.length;
          Log.w("CIRControl", "transmitIRCmd: drop=" + drop + " {" + port + " and " + len + " and " + fInputLen + "}");
          // The drop argument goes to the service under the key "Drop".
          bundle.putBoolean("Drop", drop);
          sendToService(4, bundle);

          return rID;
        }
      } else {
        Log.e("CIRControl", "Cannot transmitIRCmd because null context or not bound yet!");
      }
    } else {
      Log.e("CIRControl", "Cannot transmitIRCmd because null context or not bound yet!");
    }
    return null;
  }
}
