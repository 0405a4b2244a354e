// Stand-in for HTC's com.htc.htcircontrol.HtcIrData (HTCIR.jar): one IR frame for the CIR service;
// a = carrier frequency, b = the frame in carrier cycles.
package com.htc.htcircontrol;

import java.io.Serializable;

public class HtcIrData implements Serializable {
    public long a;
    public int[] b;

    public HtcIrData(int frequency, int[] frame) {
        this.a = frequency;
        this.b = frame;
    }
}
