package lib.watch.core.util.context;

import android.content.Context;

/**
 * Holds the application context for the static helpers (AppUtils).
 */
public class ContextHolder {

    public Context context;

    public static class Holder {
        public static final ContextHolder INSTANCE = new ContextHolder();
    }
}
