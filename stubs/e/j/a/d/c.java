// Stand-in for the AndroidInfraRed library's PatternType (minified e.j.a.d.c).
package e.j.a.d;

public enum c {
    Cycles, Intervals
}
