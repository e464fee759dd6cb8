package hykb.common.util.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): finds a view by its resource name.
 */
public class ViewUtils {
    public static View findViewByName(Activity activity, Resources resources, String name, String type) {
        return activity.findViewById(resources.getIdentifier(name, type, activity.getPackageName()));
    }
}
