// Stand-in for the AndroidInfraRed library's PatternConverter (minified e.j.a.d.b): holds a pattern in
// carrier cycles or in microseconds and converts it to the other form. b = frequency, a(type) = convertDataTo.
package e.j.a.d;

public class b {
    public final c type;
    public final int b;
    public final int[] data;

    public b(c type, int frequency, int... data) {
        this.type = type;
        this.b = frequency;
        this.data = data;
    }

    public int[] a(c target) {
        int[] out = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            if (target == type) {
                out[i] = data[i];
            } else if (target == c.Intervals) {
                out[i] = (int) Math.round(data[i] * 1000000.0 / b);
            } else {
                out[i] = (int) Math.round(data[i] * b / 1000000.0);
            }
        }
        return out;
    }
}
