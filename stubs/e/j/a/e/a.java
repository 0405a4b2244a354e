// Stand-in for the AndroidInfraRed library's TransmitInfo (minified e.j.a.e.a): the frequency with either
// an int pattern or the old Samsung string form.
package e.j.a.e;

public class a {
    public final int frequency;
    public final int[] pattern;
    public final Object[] obsoleteSamsungString;

    public a(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
        this.obsoleteSamsungString = null;
    }

    public a(int frequency, Object[] obsoleteSamsungString) {
        this.frequency = frequency;
        this.pattern = null;
        this.obsoleteSamsungString = obsoleteSamsungString;
    }
}
