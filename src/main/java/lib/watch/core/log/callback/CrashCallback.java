package lib.watch.core.log.callback;

import java.io.File;

/**
 * Told of a crash after its file is written (file is null when none could be written).
 */
public interface CrashCallback {

    default void onCrash(File file, Throwable e) {
    }
}
