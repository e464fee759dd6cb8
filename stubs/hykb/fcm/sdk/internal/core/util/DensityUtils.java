package hykb.fcm.sdk.internal.core.util;

import android.content.Context;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): dp to pixels.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
