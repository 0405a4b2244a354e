/*
 * Drives an IR blaster through two services bound from an SDK package: a control service that
 * sends and stops IR, and a setup service that holds a session. The constructor creates the
 * connections and callbacks, binds both services and registers a receiver for device-added
 * broadcasts. The static sdkPackage, read by bindServices and ReadinessChecker, is set only by
 * isQuickSetInstalled, so that call should come before construction. When the setup service
 * connects, hasValidSession validates, activates or renews the session. ReadinessChecker polls the
 * shared flags and calls the listener's onReady.
 */
package ir.solvavan;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import ir.device.blaster.BlasterDevice;
import ir.sdk.ControlCallback;
import ir.sdk.ControlProxy;
import ir.sdk.HwReadyCallback;
import ir.sdk.LearnStatusCallback;
import ir.sdk.SetupProxy;
import ir.util.ResultCodes;

import java.util.List;

public class IrBlaster {
  public static String sdkPackage;

  public Context context;
  public BlasterConfig helper;
    /**
     * Session ID from setup.openSession; 0 means no session, and it is the value sent for
     * validation until a session is opened.
     */
    public long sessionId;
    public boolean controlBound;
    public ControlProxy control;
  public BlasterDevice callback;
  public SetupProxy setup;
    /**
     * Counts retries on status 9 in hasValidSession; it goes back to 0 only once the third retry
     * has also failed.
     */
    public int retryCount;
  public boolean setupConnected;
  public boolean setupValid;
  public boolean initialized;
  public DeviceLocalizer[] devices;
    /**
     * Result of the latest sendIrPattern, stopIr or setup status fetch.
     */
    public int lastResult;
    /**
     * Outcome of the latest hasValidSession run; cleared at the start of each run.
     */
    public boolean sessionValid;
  public BroadcastReceiver deviceAddedReceiver;
  public ControlCallback callbackStub;

  
  public IrBlaster(Context context, BlasterDevice listener) {
    this.devices = null;
    this.controlBound = false;
    this.initialized = false;
    this.helper = null;
    this.setupConnected = false;
    this.setupValid = false;
    this.sessionId = 0L;
    this.retryCount = 0;
    this.lastResult = ResultCodes.FAILED;
    // Passes the new device ID from each device-added broadcast to the listener's channel; a
    // missing extra defaults to -1 and is only logged.
    this.deviceAddedReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
          final int newDeviceId = intent.getIntExtra("openSdkDeviceId", -1);
          if (newDeviceId != -1) {
            Log.i("IRBlaster", "Broadcast received, added device ID broad = " + newDeviceId);

            final BlasterDevice callback = IrBlaster.this.callback;
            if (callback != null) {
              callback.channel.send("LG IRBlaster.newDeviceId : " + newDeviceId);
            } else {
              Log.e("IRBlaster", "IRBlasterCallback is not registered.");
            }
          } else {
            Log.e("IRBlaster", "Broadcast received, wrong device ID.");
          }
        }
      }
    };
    this.callbackStub = new ControlCallback() {
      @Override
      public IBinder asBinder() {
        return null;
      }
    };
    this.controlConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(final ComponentName name, final IBinder binder) {
        Log.d("IRBlaster", "IControl Connected");
        // control and controlBound are both set before registerCallback, so isControlReady is true
        // even if that registration throws.
        final ControlProxy control = new ControlProxy(binder);
        IrBlaster.this.control = control;
        IrBlaster.this.controlBound = true;
        try {
          control.registerCallback(IrBlaster.this.callbackStub);
        } catch (RemoteException ex) {
          Log.e("IRBlaster", String.valueOf(ex.getMessage()));
          ex.printStackTrace();
        }
      }
      
      @Override
      public void onServiceDisconnected(final ComponentName componentName) {
        // bindServices runs while controlBound is still true, so it keeps the old control proxy,
        // which is cleared just after.
        IrBlaster.this.bindServices(IrBlaster.this.context);
        new ReadinessChecker(IrBlaster.this).start();
        Log.d("IRBlaster", "IControl disconnected");
        IrBlaster.this.control = null;
        IrBlaster.this.controlBound = false;
      }
    };
    this.setupConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        Log.d("IRBlaster", "Connect setup service...");
        try {
          // setup must be set first, because hasValidSession does nothing with the session while
          // setup is null. Any exception, including the RemoteException hasValidSession throws
          // when the blaster is not ready, skips the remaining steps and the HW ready
          // registration.
          IrBlaster.this.setup = new SetupProxy(binder);
          IrBlaster.this.setupConnected = true;
          // When validation returns true a new session is opened and stored; when it returns false
          // sessionId becomes 0.
          IrBlaster.this.sessionId = ((IrBlaster.this.hasValidSession() == true) ? IrBlaster.this.setup.openSession() : 0L);
          IrBlaster.this.lastResult = IrBlaster.this.fetchSessionState();
          Log.i("IRBlaster", "Setup service session ID obtained [" + IrBlaster.this.sessionId + "].");
          IrBlaster.this.setup.registerHwReadyCallback(IrBlaster.this.setupCallback);
          Log.d("IRBlaster", "HW ready callback registered.");
        } catch (Exception ex) {
          Log.d("IRBlaster", ex.toString());
        }
      }
      
      @Override
      public void onServiceDisconnected(final ComponentName componentName) {
        Log.d("IRBlaster", "ISetup disconnected.");
        IrBlaster.this.setupConnected = false;
        IrBlaster.this.setupValid = false;
        IrBlaster.this.setup = null;
      }
    };
    // Empty stubs: setupCallback is registered when the setup service connects, and learnCallback
    // by registerLearnCallback.
    this.setupCallback = new HwReadyCallback.Stub() {};
    this.learnCallback = new LearnStatusCallback.Stub() {};
    Log.d("IRBlaster", "IRBlaster(context, callback)");
    this.context = context;
    this.helper = new BlasterConfig();
    this.callback = listener;
    // Binding and receiver registration both use the context passed in, so it must not be null.
    this.bindServices(this.context);
    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.lge.qremote.action.DeviceAdded");
    this.context.registerReceiver(this.deviceAddedReceiver, intentFilter);
  }

  public ServiceConnection controlConnection;

  
  public ServiceConnection setupConnection;

  
  public HwReadyCallback setupCallback;

  
  public LearnStatusCallback learnCallback;

  
  /**
   * Returns 1 without calling the service while control is not ready; a RemoteException gives
   * result 1.
   */
  public int sendIrPattern(final int frequency, final int[] pattern) {
    // lastResult is reset first, so an early return reports the failure code and not an earlier
    // result.
    this.lastResult = ResultCodes.FAILED;
    try {
      if (!this.isControlReady()) {
        return this.lastResult;
      }
      // The service's raw return value is mapped through ResultCodes.toResult; a policy block also
      // shows a toast.
      this.lastResult = ResultCodes.toResult(this.control.sendIr(frequency, pattern));
      if (this.lastResult == ResultCodes.BLOCKED_BY_POLICY) {
        this.showPolicyMessage();
      }
      Log.d("IRBlaster", "Send IR Pattern: " + this.lastResult + " - " + ResultCodes.describe(this.lastResult));
    } catch (RemoteException ex) {
      this.lastResult = ResultCodes.FAILED;
      ex.printStackTrace();
    }
    return this.lastResult;
  }
  
  /**
   * Shows the policy string from the other app's resources as a short toast; a missing package or
   * resource is only logged. Toast needs a thread with a Looper, so call this from such a thread.
   */
  public final void showPolicyMessage() {
    final PackageManager packageManager = this.context.getPackageManager();
    Resources resourcesForApplication;

    try {
      resourcesForApplication = packageManager.getResourcesForApplication("com.lge.qremote");
    } catch (PackageManager.NameNotFoundException ex) {
      Log.w("IRBlaster", "com.lge.qremote" + " package can not be found, string resources won't be extracted.");
      resourcesForApplication = null;
    }
    
    if (resourcesForApplication != null) {
      final int identifier = resourcesForApplication.getIdentifier("ir_3rdapp_mdm_policy", "string", "com.lge.qremote");
      if (identifier != 0) {
        String string = null;
        try {
          string = resourcesForApplication.getString(identifier);
          if (string != null) {
            Log.i("IRBlaster", "The resource is obtained : " + string);
            Toast.makeText(this.context, string, Toast.LENGTH_SHORT).show();
          } else {
            Log.w("IRBlaster", "The resource string for IR policy is not found.");
          }
        } catch (Resources.NotFoundException ex2) {
          // missing string; logged below
        }
        Log.i("IRBlaster", "This resource ID for IR policy is not found : " + identifier);
      } else {
        Log.i("IRBlaster", "The resource with ir_3rdapp_mdm_policy name is not found.");
      }
    }
  }
  
  /**
   * stopIr returns the failure code without a call when control is not ready, and a
   * RemoteException also leaves the failure code set at the start. ReadinessChecker treats a
   * success here as proof that the control service works.
   */
  public int stopIr() {
    this.lastResult = ResultCodes.FAILED;
    try {
      if (this.isControlReady()) {
        this.lastResult = ResultCodes.toResult(this.control.stopIr());
      }
      Log.d("IRBlaster", "IR stopped, result: " + ResultCodes.describe(this.lastResult));
    } catch (RemoteException ex) {
      ex.printStackTrace();
      Log.e("IRBlaster", "Stop IR failed: " + ex.getMessage());
    }
    return this.lastResult;
  }
  
  /**
   * Returns false when there is no setup proxy or when the activation call throws.
   */
  public final boolean activateBlaster() {
    boolean activated = false;
    try {
      // Not through hasValidSession: its status -1 (not activated) calls back into this method.
      if (this.setup != null) {
        activated = this.setup.activate(this.helper.getActivationKey());
      }
    } catch (RemoteException ex) {
      ex.printStackTrace();
    }
    return activated;
  }

  /**
   * Returns the setup service status only when the session validates; a false result or an
   * exception from validation both give FAILED.
   */
  public int fetchSessionState() {
    try {
      if (this.hasValidSession()) {
        return this.setup.getStatus();
      }
    } catch (RemoteException ex) {
      ex.printStackTrace();
    }
    return ResultCodes.FAILED;
  }
  
  /**
   * Validates sessionId with a raw transact to the setup binder and deals with known failure
   * statuses; it returns sessionValid or throws RemoteException when the blaster cannot be made
   * ready. Without an activation key it returns false. Without a setup proxy it rebinds, starts a
   * ReadinessChecker and returns false.
   */
  public boolean hasValidSession() throws RemoteException {
    this.sessionValid = false;
    Log.d("IRBlaster", "has ValidSession() start");
    // helper is recreated if it was cleared, so the key check below fails only when
    // getActivationKey returns null.
    if (this.helper == null) {
      this.helper = new BlasterConfig();
    }
    if (this.helper != null && this.helper.getActivationKey() != null) {
      if (this.setup != null) {
        final long sessionId = this.sessionId;
        // result starts at 1, so a missing remote binder counts as an invalid session and ends in
        // the default case, which throws.
        int result = 1;
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        if (this.setup.remote != null) {
          try {
            // Transaction code 24 is the one the error log below names validateSession.
            // readException rethrows any exception the service reported, and the catch turns it
            // into result 1.
            data.writeInterfaceToken("com.uei.control.ISetup");
            data.writeLong(sessionId);
            this.setup.remote.transact(24, data, reply, 0);
            reply.readException();
            result = reply.readInt();
          } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("UEI.SmartControl", "ISetup.validateSession error: " + ex.toString());
            result = 1;
          } finally {
            // Both parcels are recycled on every path, success or failure.
            reply.recycle();
            data.recycle();
          }
        }
        if (result != 0) {
          Log.e("IRBlaster", "Invalid session result: " + result);
          switch (result) {
            case -1: {
              // If activation succeeds this returns true without setting sessionValid.
              if (this.activateBlaster() == true) {
                Log.d("IRBlaster", "Blaster activated.");
                return true;
              }
              Log.e("IRBlaster", "Failed to activate blaster. ");
              throw new RemoteException("IRBlaster not ready");
            }
            
            // Status 9 sleeps 1 s and recurses. Starting from retryCount 0, up to three more
            // validations run, about 3 s of sleeping, before it throws. The calling thread is
            // blocked during each sleep.
            case 9: {
              // retry up to three times, one second apart
              if (this.retryCount < 3) {
                try {
                  Thread.sleep(1000L);
                } catch (InterruptedException ex2) {
                  ex2.printStackTrace();
                }
                ++this.retryCount;
                return this.hasValidSession();
              }
              this.retryCount = 0;
              throw new RemoteException("IRBlaster not ready");
            }
            
            case 6: {
              Log.i("IRBlaster", "Renew setup session.");
              // Status 6 opens a new session in place of the old one; a returned ID of 0 counts as
              // failure.
              this.sessionId = this.setup.openSession();
              if (this.sessionId == 0L) {
                throw new RemoteException("IRBlaster not ready");
            }
              this.sessionValid = true;
              break;
            }
            
            default: {
              throw new RemoteException("IRBlaster not ready");
            }
          }
        } else {
          this.sessionValid = true;
        }
      } else {
        // No setup proxy yet: rebind and let a ReadinessChecker thread wait for readiness, while
        // sessionValid stays false.
        this.bindServices(this.context);
        final ReadinessChecker readinessChecker = new ReadinessChecker(this);
        readinessChecker.start();
      }
      return this.sessionValid;
    }
    Log.w("IRBlaster", "Additional functionalities are not initialized to support setup operations.");
    return this.sessionValid;
  }

  /**
   * Registers learnCallback on the setup service with a raw transact once the session validates.
   * Transact failures are only logged, while a RemoteException from validation reaches the caller.
   */
  public void registerLearnCallback() throws RemoteException {
    if (this.hasValidSession()) {
      final SetupProxy setup = this.setup;
      final LearnStatusCallback learnCallback = this.learnCallback;
      final Parcel data = Parcel.obtain();
      final Parcel reply = Parcel.obtain();
      if (setup.remote != null) {
        try {
          data.writeInterfaceToken(SetupProxy.DESCRIPTOR);
          // The callback is cast to its Stub type so it can be written as a strong binder.
          data.writeStrongBinder(learnCallback != null ? (LearnStatusCallback.Stub) learnCallback : null);
          setup.remote.transact(SetupProxy.REGISTER_LEARN_STATUS_CALLBACK, data, reply, 0);
          reply.readException();
        } catch (Exception ex) {
          ex.printStackTrace();
          Log.e("UEI.SmartControl", "ISetup.registerLearnIRStatusCallback error: " + ex.toString());
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public final boolean isControlReady() {
    if (this.control != null && this.controlBound == true) {
      return true;
    }
    return false;
  }

  /**
   * Clears the proxies of the connections that are not bound before rebinding; a bound connection
   * gets no new onServiceConnected, so its proxy is kept.
   */
  public void bindServices(final Context context) {
    if (!this.controlBound) {
      this.control = null;
    }
    // Both bindings target the same service class in sdkPackage and differ only in the intent
    // action.
    final Intent controlIntent = new Intent("com.uei.control.IControl");
    controlIntent.setClassName(IrBlaster.sdkPackage, "com.uei.control.Service");
    context.bindService(controlIntent, this.controlConnection, Context.BIND_AUTO_CREATE);
    if (!this.setupConnected) {
      this.setup = null;
    }
    final Intent setupIntent = new Intent("com.uei.control.ISetup");
    setupIntent.setClassName(IrBlaster.sdkPackage, "com.uei.control.Service");
    context.bindService(setupIntent, this.setupConnection, Context.BIND_AUTO_CREATE);
    Log.d("IRBlaster", "IRBlaster bindServices() ");
  }

  /**
   * Checks, in order, that the remote app package is installed, that it is enabled, and that an
   * SDK package can be resolved. If either of the first two checks fails, a service in another
   * package is asked to download or enable the app, and false is returned. Returns true only when
   * sdkPackage ends up non-null; otherwise it shows a dialog.
   */
  public static boolean isQuickSetInstalled(final Context context) {
    final PackageManager packageManager = context.getPackageManager();
    boolean flag = false;
    try {
      packageManager.getPackageInfo("com.lge.qremote", 0);
      flag = true;
    } catch (PackageManager.NameNotFoundException ex) {}
    if (!flag) {
      final Intent downloadIntent = new Intent("com.lge.appbox.commonservice.update");
      downloadIntent.setComponent(new ComponentName("com.lge.appbox.client", "com.lge.appbox.service.AppBoxCommonService"));
      downloadIntent.putExtra("packagename", "com.lge.qremote");
      downloadIntent.putExtra("type", "download");
      context.startService(downloadIntent);
      return false;
    }
    flag = false;
    try {
      // If the package vanished since the check above, the exception leaves flag false and
      // execution continues.
      if (!packageManager.getApplicationInfo("com.lge.qremote", 0).enabled) {
        flag = true;
      }
    }
    catch (PackageManager.NameNotFoundException ex2) {}

    if (flag == true) {
      final Intent enableIntent = new Intent("com.lge.appbox.commonservice.update");
      enableIntent.setComponent(new ComponentName("com.lge.appbox.client", "com.lge.appbox.service.AppBoxCommonService"));
      enableIntent.putExtra("packagename", "com.lge.qremote");
      enableIntent.putExtra("type", "enable");
      context.startService(enableIntent);
      return false;
    }
    if (SdkPackages.resolved == null) {
      // Looks for an installed QuickSet SDK package; the default name is used only if the lookup fails
      // A lookup that finds no match still keeps flag true, so resolved becomes null and the
      // dialog below appears.
      flag = true;
      if (packageManager != null) {
        try {
          // GET_SERVICES includes service details; the first installed package whose name starts
          // with the SDK prefix is taken.
          final List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);
          if (installedPackages != null) {
            for (final PackageInfo info : installedPackages) {
              if (info.packageName.startsWith("com.uei.lg.quicksetsdk")) {
                SdkPackages.found = info.packageName;
                break;
              }
            }
          }
        } catch (Exception ex3) {
          flag = false;
        }
      }
      if (flag) {
        SdkPackages.resolved = SdkPackages.found;
      } else {
        SdkPackages.resolved = "com.uei.lg.quicksetsdk";
      }
    }
    // Reached too when an earlier call already set resolved, so the lookup reruns only while
    // resolved is null.
    IrBlaster.sdkPackage = SdkPackages.resolved;
    if (IrBlaster.sdkPackage != null) {
      return true;
    }
    // Modal dialog whose OK button does nothing but close it; showing it needs a context that can
    // host a dialog.
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(Build.MODEL);
    builder.setMessage(Html.fromHtml("<b>QuickSetSDK is not installed</b>")).setCancelable(false).setPositiveButton(Html.fromHtml("<b>OK</b>"), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(final DialogInterface dialogInterface, final int which) {
      }
    });
    builder.create().show();
    return false;
  }

}
