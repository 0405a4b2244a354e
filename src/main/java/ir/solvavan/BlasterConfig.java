package ir.solvavan;

/** The activation key IrBlaster gives the QuickSet setup service. */
public class BlasterConfig {
    public String getActivationKey() {
        return "remoteforstarsat-quickset";
    }
}
