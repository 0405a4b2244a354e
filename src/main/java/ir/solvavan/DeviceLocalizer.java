/*
 * Looks up display names for device type names among the string resources of another installed app
 * package, mapping a fixed set of type names to resource names. localizeName tries the whole name
 * first, then the name without its last space-separated word, and reports what it finds only
 * through the log. translateName does the lookup and returns null when the package, the type name
 * or the string is missing.
 */
package ir.solvavan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DeviceLocalizer {
  public int typeId = 0;
  
  public List<DeviceEntry> items = new ArrayList<DeviceEntry>();
  
  /**
   * Keeps only deviceId, as typeId, and brands, as items; the other arguments are ignored. items
   * then refers to the caller's own list in place of the default empty one.
   */
  public DeviceLocalizer(String remoteId, String deviceModel, String transport, String name,
      int deviceId, int[] protocolCodes, String customName,
      List<DeviceEntry> brands) {
    this.typeId = deviceId;
    this.items = brands;
  }

  //Only for Device type Names
  public void localizeName(Context context, String name) {
    if (name != null) {
      Log.i("Device", "Localizing name of the device: " + name);
    } else {
      Log.w("Device", "The device name is NULL. fillLocalizedName failed.");
      return;
    }
    String localizedName = translateName(name, context);
    if (localizedName != null) {
      Log.i("Device", "Translated name of the device: " + localizedName);
      return;
    }
    // Example: for "Video Projector 2" the full-name lookup fails, so the text before the last
    // space, "Video Projector", is tried. A name with no space ends at the log below.
    int indexOfConsequentNumbers = name.lastIndexOf(" ");
    if (indexOfConsequentNumbers != -1) {
      String deviceName = name.substring(0, indexOfConsequentNumbers);
      String localizedDeviceNameWithoutBrands = translateName(deviceName, context);      
      if (localizedDeviceNameWithoutBrands != null) {
        localizedName = localizedDeviceNameWithoutBrands;
        Log.i("Device", "Translated name of the device: " + localizedName);
      }
      return;
    }
    Log.i("Device", "The substring with the consequent number in the name is not found. Finish.");
  }

  /**
   * Returns the resource string for an exact, case-sensitive match, or null. The listed names are
   * all different, so at most one if sets resId; an unlisted name leaves resId at 0 and skips the
   * lookup.
   */
  public final String translateName(String deviceName, Context context) {
    String name = null;
    int resId = 0;
    Resources appResource = null;
    PackageManager packageManager = context.getPackageManager();
    String QRemotePackageName = "com.lge.qremote";
    try {
      // Resources are read from the other app through PackageManager; if that package is not
      // installed, null is returned at once.
      appResource = packageManager.getResourcesForApplication(QRemotePackageName);
    } catch (PackageManager.NameNotFoundException e) {
      Log.w("Device", QRemotePackageName + " package can not be found, string resources won't be extracted.");
      return name;
    }
    if (appResource != null) {
      if ("TV".equals(deviceName)) {
        // getIdentifier returns 0 when the named string is absent from that package, which also
        // ends in the null return.
        resId = appResource.getIdentifier("title_tv_chck", "string", QRemotePackageName);
      } 
      if ("STB".equals(deviceName)) {
        resId = appResource.getIdentifier("title_iptv_chck", "string", QRemotePackageName);
      } 
      if ("Audio".equals(deviceName)) {
        resId = appResource.getIdentifier("title_audio_chck", "string", QRemotePackageName);
      } 
      if ("AirCon".equals(deviceName)) {
        resId = appResource.getIdentifier("title_aircon_chck", "string", QRemotePackageName);
      } 
      if ("DVD/BD".equals(deviceName)) {
        resId = appResource.getIdentifier("title_dvd_chck", "string", QRemotePackageName);
      } 
      if ("BLURAY".equals(deviceName)) {
        resId = appResource.getIdentifier("title_bluray_chck", "string", QRemotePackageName);
      } 
      if ("Video Projector".equals(deviceName)) {
        resId = appResource.getIdentifier("title_projector_chck", "string", QRemotePackageName);
      } 

      if (resId != 0) {
        try {
          name = appResource.getString(resId);
          if (name != null) {
            Log.i("Device", "The resource is obtained : " + name);
            return name;
          } else {
            Log.w("Device", "The resource string is not found. It's the edited device name.");
          }
        } catch (Resources.NotFoundException e) {
          // no string for this id; falls through to the log below
        }
      } 
    }
    Log.d("Device", "There is no matched title for this device { " + deviceName + " }. Return null.");
    return name;
  }

}
