package ir.sdk;

import android.os.IInterface;

/** Callback the QuickSet SDK's IControl service is given on registration. */
public interface ControlCallback extends IInterface {
}
