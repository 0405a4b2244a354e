/*
 * Background thread that waits for an IrBlaster to become usable, then calls its listener's
 * onReady. It checks that the SDK package is installed and registers the learn callback. It then
 * polls about every 50 ms for up to 10 seconds, taking a successful stopIr as proof of
 * initialization. After the timeout or on any exception it stops without calling onReady.
 */
package ir.solvavan;

import android.content.pm.PackageManager;
import android.util.Log;

import ir.util.ResultCodes;

public class ReadinessChecker extends Thread {
    public final IrBlaster blaster;

    public ReadinessChecker(IrBlaster irBlaster) {
        this.blaster = irBlaster;
    }

    @Override
    public void run() {
        // The start time is taken before the package check and callback registration, so their
        // time counts toward the 10 s budget.
        long currentTimeMillis = System.currentTimeMillis();
        boolean installed = false;
        try {
            this.blaster.context.getPackageManager().getPackageInfo(IrBlaster.sdkPackage, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {}
        if (installed) {
            try {
                // Throws RemoteException when the session cannot be made valid; the catch below
                // then ends the thread without calling onReady.
                this.blaster.registerLearnCallback();
                // poll for up to ten seconds until both services are ready
                while (System.currentTimeMillis() - currentTimeMillis < 10000) {
                    Log.d("IRBlaster", "Setup service ready [" + this.blaster.setupValid + "] and connected [" + this.blaster.setupConnected + "].");
                    Log.d("IRBlaster", "Control service connected [" + this.blaster.controlBound + "] and initialized [" + this.blaster.initialized + "].");
                    if (this.blaster.stopIr() == ResultCodes.SUCCESS) {
                        this.blaster.initialized = true;
                    }
                    if (this.blaster.setupConnected && this.blaster.controlBound && this.blaster.setupValid && this.blaster.initialized) {
                        // onReady runs on this background thread, not on the main thread.
                        this.blaster.callback.onReady();
                        return;
                    }
                    sleep(50);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        Log.e("IRBlaster", "No IR blaster SDK found.");
    }
}
