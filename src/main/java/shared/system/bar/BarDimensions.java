package shared.system.bar;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the system bars, read from the platform's own dimensions.
 */
public final class BarDimensions {

    private BarDimensions() {
    }

    /** The platform dimension named key (e.g. "status_bar_height") in pixels, 0 when it has none. */
    public static int getInternalDimensionSize(Context context, String key) {
        int id = Resources.getSystem().getIdentifier(key, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
