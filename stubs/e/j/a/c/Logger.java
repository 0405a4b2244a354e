// Stand-in for the minified logger base of the AndroidInfraRed library (e.j.a.c.*): b = log, a = error.
package e.j.a.c;

public abstract class Logger {
    public abstract void b(String message);

    public abstract void a(String message, Exception exception);
}
