// Stand-in for the AndroidInfraRed library's TransmitterType (minified e.j.a.e.c).
package e.j.a.e;

public enum c {
    Actual, ObsoleteSamsung, HTC, LG, Undefined
}
