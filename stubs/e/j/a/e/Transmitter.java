// Stand-in for the AndroidInfraRed library's Transmitter base: b = start, c = transmit.
package e.j.a.e;

public abstract class Transmitter {
    public void b() {
    }

    public abstract void c(a transmitInfo);
}
