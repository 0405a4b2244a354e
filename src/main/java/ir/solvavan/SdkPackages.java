package ir.solvavan;

/** The QuickSet SDK package found on the device, cached across IrBlaster.isQuickSetInstalled calls. */
public class SdkPackages {
    /**
     * Static and unsynchronized: one value is shared by every caller in the process.
     */
    public static String found;
    public static String resolved;
}
