// Stand-in for the AndroidInfraRed library's PatternAdapterType (minified e.j.a.d.a).
package e.j.a.d;

public enum a {
    ToCycles, ToIntervals, ToObsoleteSamsungString, ToCyclesHtcPattern
}
