/*
 * Lazily creates one MusicManager that holds a context reference and a network music server. Its
 * init also builds notification info whose tap opens MusicPlayActivity and initializes
 * MTMusicPlayer with it. music() returns the server from the most recent init, or null before any
 * init.
 */
package com.velrobex.watch.music;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velrobex.watch.music.net.IMusicServer;
import com.velrobex.watch.music.net.MusicServer;
import com.velrobex.watch.music.notifcation.NotificationInf;
import com.velrobex.watch.music.ui.MusicPlayActivity;

import java.lang.ref.WeakReference;

public class MusicManager {
    private static MusicManager INSTANCE;
    private WeakReference<Context> weakReference;
    private IMusicServer iMusicServer;

    /**
     * Double-checked creation: the lock is taken only while INSTANCE is still null.
     */
    protected static MusicManager api() {
        if(INSTANCE==null){
            synchronized (MusicManager.class){
                if(INSTANCE==null){
                    INSTANCE=new MusicManager();
                }
            }
        }
        return INSTANCE;
    }

    public static void init(Context context, boolean isDebug) {
        api().weakReference=new WeakReference<>(context);
        api().iMusicServer=new MusicServer(context,isDebug);
        NotificationInf inf=new NotificationInf();
        Intent intent=new Intent(context, MusicPlayActivity.class);
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there. Request code 0 with FLAG_UPDATE_CURRENT makes repeated init calls update
        // one PendingIntent instead of creating new ones.
        inf.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?
                PendingIntent.getActivity(context,0,intent,
                        PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE):
                PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT));
        // Binds the player service and sets up its database, carrying the notification info built
        // above.
        MTMusicPlayer.initialization(context,inf);

    }

    public static IMusicServer music() {
        return api().iMusicServer;
    }
}
