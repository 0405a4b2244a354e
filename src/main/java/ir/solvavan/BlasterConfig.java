package ir.solvavan;

/** The activation key IrBlaster gives the QuickSet setup service: the app has none. */
public class BlasterConfig {
    public String getActivationKey() {
        // Always null, so activate writes a null string.
        return null;
    }
}
