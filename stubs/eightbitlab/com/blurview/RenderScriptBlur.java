// Stand-in for BlurView's RenderScriptBlur (eightbitlab.com.blurview), not served: names the algorithm only;
// the stand-in BlurView draws no blur.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public final Context context;

    public RenderScriptBlur(Context context) {
        this.context = context;
    }
}
