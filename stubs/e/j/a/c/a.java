// Stand-in for the AndroidInfraRed library's console logger (minified e.j.a.c.a): writes to logcat under a tag.
package e.j.a.c;

import android.util.Log;

public class a extends Logger {
    private final String tag;

    public a(String tag) {
        this.tag = tag;
    }

    @Override
    public void b(String message) {
        Log.d(tag, message);
    }

    @Override
    public void a(String message, Exception exception) {
        Log.e(tag, message, exception);
    }
}
