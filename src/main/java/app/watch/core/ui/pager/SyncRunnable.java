package app.watch.core.ui.pager;

import android.os.Environment;

import com.velrobex.watchapp.ui.pager.LocalMusicFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.watch.core.util.helper.AppUtils;

/**
 * Looks for the mp3 files the phone holds (the app's music folder and the shared Music folder)
 * off the main thread, then shows them.
 */
public class SyncRunnable implements Runnable {

    public final LocalMusicFragment fragment;

    public SyncRunnable(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<File> files = new ArrayList<>();
        collect(new File(AppUtils.getMusicDir()), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), files);
        fragment.handler.post(() -> {
            if (fragment.isAdded()) {
                fragment.adapter.setList(files);
            }
        });
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.getName().toLowerCase().endsWith(".mp3") && !out.contains(child)) {
                out.add(child);
            }
        }
    }
}
