/*
 * A process-wide singleton that binds to MusicService and forwards playback, mode and download
 * commands to it, returning 0, false or null, or doing nothing, while the service is not
 * connected. When the connection completes, the service receives an internal listener, and each of
 * that listener's callbacks is reposted to the main thread and fanned out to one settable listener
 * and then to a list of added listeners. Downloads pick a target path by API level, reject music
 * already stored locally, save finished music to the database and post results to the main thread.
 * init must run first, because the database provider and the context reference are only created
 * there.
 */
package com.velrobex.watch.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.velrobex.watch.music.db.provider.MusiDBProvider;
import com.velrobex.watch.music.db.provider.MusicDBManager;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.notifcation.NotificationInf;
import com.velrobex.watch.music.service.MusicService;
import com.velrobex.watch.music.service.OnDownMusicListener;
import com.velrobex.watch.music.service.OnPlayMusicListener;
import com.velrobex.watch.music.service.PlayMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MTMusicPlayer {
    /**
     * Tracks whether bindService has been requested, so repeated init calls bind only once and
     * relese unbinds only after a bind.
     */
    private boolean isBind=false;
    private static final String FILE_FOLDER_NAME = "ifun";
    private static final String FILE_FOLDER2_NAME = "music";
    private MusicService mService;
    /**
     * relese and the Android R+ download path read the context through get(), so they rely on the
     * context passed to init still being reachable.
     */
    private WeakReference<Context> weakReference;
    private NotificationInf inf;
    /**
     * Copy-on-write, so listeners can be added or removed from any thread while the main thread
     * walks a snapshot during a fan-out.
     */
    private List<OnPlayMusicListener> onPlayListeners= new CopyOnWriteArrayList<>();
    /**
     * Single replaceable listener, always notified before the ones in onPlayListeners.
     */
    private OnPlayMusicListener onPlayMusicListener;
    private MusiDBProvider dbProvider;
    /**
     * Main-looper handler that every service and download callback passes through, so listeners
     * run on the main thread; relese and a disconnect clear its pending posts.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    public static void initialization(Context context){
        music().init(context);

    }

    /**
     * The notification info is stored before init so that it is already set when
     * onServiceConnected passes it to the service.
     */
    public static void initialization(Context context, NotificationInf inf){
        music().setInf(inf);
        music().init(context);


    }
    /**
     * Holder idiom: INSTANCE is built when SingleHolder is first loaded, on the first music()
     * call, and JVM class initialization makes that creation happen once across threads.
     */
    public static MTMusicPlayer music() {
        return SingleHolder.INSTANCE;
    }

    private static final class SingleHolder{
        public static final MTMusicPlayer  INSTANCE=new MTMusicPlayer();
    }

    public void setInf(NotificationInf inf) {
        this.inf = inf;
    }
    /**
     * Binding is asynchronous: mService stays null until onServiceConnected runs, so control calls
     * made right after init are ignored. Each call replaces the context reference and creates a
     * new dbProvider, but binds only on the first call or after relese.
     */
    public void init(Context context){
        weakReference=new WeakReference<Context>(context);
        if(!isBind){
            Intent intent=new Intent(context,MusicService.class);
            context.bindService(intent,connection, Context.BIND_AUTO_CREATE);
            isBind=true;
        }

        MusicDBManager.getInstance().init(context);
        dbProvider =new MusiDBProvider();
    }
    /**
     * Drops queued main-thread callbacks and unbinds; dbProvider is kept, so database calls still
     * work after release.
     */
    public void relese(){
        handler.removeCallbacksAndMessages(null);
        if(isBind){
            weakReference.get().unbindService(connection);
            isBind=false;
            mService=null;
        }

    }
    private ServiceConnection connection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder receives the internal fan-out listener and the notification info and
            // returns the service that all control methods delegate to.
            mService= ((MusicService.MusicBinder)service).getService(onPlayListener,inf);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService=null;
            // Pending callbacks are discarded so listeners hear nothing more from a service that
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
    };

    /**
     * Every callback below follows one pattern: post to the main handler, call onPlayMusicListener
     * if set, then each non-null listener in onPlayListeners, in list order.
     */
    private OnPlayMusicListener onPlayListener= new OnPlayMusicListener() {
        @Override
        public void onPlay(boolean isPlay,Music music) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(onPlayMusicListener!=null){
                        onPlayMusicListener.onPlay(isPlay,music);                    }
                    synchronized (onPlayListeners){
                        // The loop walks a snapshot of the list, so a listener that removes itself
                        // here does not disturb the remaining deliveries.
                        for (OnPlayMusicListener onPlayListener : onPlayListeners) {
                            if(onPlayListener!=null){
                                onPlayListener.onPlay(isPlay,music);}
                        }
                    }
                }
            });
        }

        @Override
        public void onPlayMode(PlayMode mode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(onPlayMusicListener!=null){
                        onPlayMusicListener.onPlayMode(mode);
                    }
                    synchronized (onPlayListeners){
                        for (OnPlayMusicListener onPlayListener : onPlayListeners) {
                            if(onPlayListener!=null){
                                onPlayListener.onPlayMode(mode);
                            }
                        }
                    }
                }
            });



        }

        @Override
        public void onPrePlay() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(onPlayMusicListener!=null){
                        onPlayMusicListener.onPrePlay();                }
                    synchronized (onPlayListeners){
                        for (OnPlayMusicListener onPlayListener : onPlayListeners) {
                            if(onPlayListener!=null){
                                onPlayListener.onPrePlay();
                            }
                        }
                    }
                }
            });


        }

        @Override
        public void onNextPlay() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(onPlayMusicListener!=null){
                        onPlayMusicListener.onNextPlay();                }
                    synchronized (onPlayListeners){
                        for (OnPlayMusicListener onPlayListener : onPlayListeners) {
                            if(onPlayListener!=null){
                                onPlayListener.onNextPlay();                    }
                        }
                    }
                }
            });

        }

        @Override
        public void onClose() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(onPlayMusicListener!=null){
                        onPlayMusicListener.onClose();                }
                    synchronized (onPlayListeners){
                        for (OnPlayMusicListener onPlayListener : onPlayListeners) {
                            if(onPlayListener!=null){
                                onPlayListener.onClose();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onProgress(long duration, long position) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(onPlayMusicListener!=null){
                        onPlayMusicListener.onProgress(duration,position);                }
                    synchronized (onPlayListeners){
                        for (OnPlayMusicListener onPlayListener : onPlayListeners) {
                            if(onPlayListener!=null){
                                onPlayListener.onProgress(duration,position);
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onCompletion() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(onPlayMusicListener!=null){
                        onPlayMusicListener.onCompletion();                }
                    synchronized (onPlayListeners){
                        for (OnPlayMusicListener onPlayListener : onPlayListeners) {
                            if(onPlayListener!=null){
                                onPlayListener.onCompletion();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onError(int state, Throwable throwable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(onPlayMusicListener!=null){
                        onPlayMusicListener.onError(state,throwable);                }
                    synchronized (onPlayListeners){
                        for (OnPlayMusicListener onPlayListener : onPlayListeners) {
                            if(onPlayListener!=null){
                                onPlayListener.onError(state,throwable);
                            }
                        }
                    }
                }
            });

        }
    };
    /**
     * Reports 0 while the service is unbound, the same default used by the other duration and
     * position getters.
     */
    public long getAtoDuration() {
        if(mService==null){
            return 0;
        }
        return mService.getAtoDuration();
    }

    public long getAtoPosition() {
        if(mService==null){
            return 0;
        }
        return mService.getAtoPosition();
    }

    /**
     * Like every command method here, this is silently dropped while mService is null, for example
     * right after init before the connection completes.
     */
    public void onSwitchPlay(){
        if(mService==null){
            return;
        }
        mService.onSwitchPlay();
    }
    public void onPlay() {
        if(mService==null){
            return;
        }
        mService.onPlay();
    }

    public void onPause() {
        if(mService==null){
            return;
        }
        mService.onPause();
    }
    public void onStop() {
        if(mService==null){
            return;
        }
        mService.onStop();

    }

    public void onPrePlay() {
        if(mService==null){
            return;
        }
        mService.onPrePlay();

    }
    public void onNextPlay() {
        if(mService==null){
            return;
        }
        mService.onNextPlay();
    }
    public void onClose() {
        if(mService==null){
            return;
        }
        mService.onClose();
    }

    public void seekTo(int i) {
        if(mService==null){
            return;
        }
        mService.seekTo(i);
    }

    /**
     * False while unbound, so callers cannot tell "not playing" from "not connected yet".
     */
    public boolean isPlaying() {
        if(mService==null){
            return false;
        }
        return mService.isPlaying();
    }

    public  boolean isPlaying(Music music){
        if(mService==null){
            return false;
        }
        return mService.isPlaying(music);

    }
    public boolean onIsPlaying(){
        if(mService==null){
            return false;
        }
        return mService.onIsPlaying();

    }
    /**
     * Null while unbound; onDownMusic(listener) passes this value straight on.
     */
    public Music getCurrentMusic(){
        if(mService==null){
            return null;
        }
        return mService.getCurrentMusic();

    }
    public PlayMode getPlayMode(){
        if(mService==null){
            return null;
        }
        return mService.getMode();

    }
    public void switchPlayMode() {
        if(mService==null){
            return;
        }
        mService.switchPlayMode();

    }
    public void switchPlayMode(int mode) {
        if(mService==null){
            return;
        }
        mService.switchPlayMode(mode);

    }

    public long getDuration() {
        if(mService==null){
            return 0;
        }
        return mService.getDuration();
    }

    public long getCurrentPosition() {
        if(mService==null){
            return 0;
        }
        return mService.getCurrentPosition();
    }
    /**
     * True only when the database has a record for this music with a non-empty file path and a
     * file exists at that path. Example: a record whose file was deleted gives false, so the music
     * can be downloaded again. Needs init to have created dbProvider.
     */
    public boolean isDownMusic(Music music){
        Music music1=dbProvider.queryMusic(music);
        if(music1==null){
            return false;
        }
        if(TextUtils.isEmpty(music1.getFilepath())){
            return false;
        }
        File file=new File(music1.getFilepath());
        if(file.exists()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * If the service is unbound, getCurrentMusic gives null, and the overload below returns at its
     * mService check before using the music.
     */
    public void onDownMusic( OnDownMusicListener listener){
        onDownMusic(getCurrentMusic(),listener);
    }
    /**
     * The file name is the music id plus ".mp3", so id 42 maps to 42.mp3. From Android R the
     * folder comes from the context's getFileStreamPath; earlier versions use an ifun/music folder
     * on external storage, creating it if needed.
     */
    public void onDownMusic(Music music, OnDownMusicListener listener) {
        if(mService==null){
            return;
        }
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File fileExternalFilesDir = weakReference.get().getFileStreamPath(Environment.DIRECTORY_MUSIC);
            File file = new File(fileExternalFilesDir, music.getId()+".mp3");
            path=file.getPath();
        }else {
            File file = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+FILE_FOLDER_NAME, FILE_FOLDER2_NAME);
            if(!file.exists()){
                file.mkdirs();
            }
            File file1=new File(file, music.getId()+".mp3");
            path=file1.getPath();
        }
        // The duplicate check runs after the path is chosen, so the folder may already have been
        // created. It reports code 12 through onFail directly on the calling thread, not through
        // the handler.
        if(isDownMusic(music)){
            if(listener!=null){
                listener.onFail( 12,new Throwable("down music"));
            }
            return;
        }
        // The destination travels to the service inside the music object, and a record saved with
        // this path is what isDownMusic later checks.
        music.setFilepath(path);
        mService.onDownMusic(music, new OnDownMusicListener() {
            @Override
            public void onProgress(long total, long current, long speek) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener!=null){
                            listener.onProgress(total,current,speek);

                        }
                    }
                });
            }

            @Override
            public void onComplete(Music music, String filepath) {
                // The record is saved on the service's callback thread before the post, so the
                // database already holds it when the listener sees onComplete.
                onSaveMusic(music);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener!=null){
                            listener.onComplete(music,filepath);

                        }
                    }
                });


            }

            @Override
            public void onFail(int code, Throwable throwable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener!=null){
                            listener.onFail(code,throwable);

                        }
                    }
                });

            }
        });
    }

    /**
     * The list and start index go to the service unchanged; nothing here checks the index against
     * the list size.
     */
    public void onPlayMusic(List<Music> musics, int startsIndes) {
        if(mService==null){
            return;
        }
        mService.onPlayMusics(musics,startsIndes);

    }

    public void onPlayMusic(List<Music> musics, int startsIndes, boolean isplay) {
        if(mService==null){
            return;
        }
        mService.onPlayMusics(musics,startsIndes,isplay);
    }

    public void onPlayMusic(Music music) {
        if(mService==null){
            return;
        }
        mService.onPlayMusic(music);
    }

    public void onPlayMusic(Music music, boolean isplay) {
        if(mService==null){
            return;
        }
        mService.onPlayMusic(music,isplay);

    }

    /**
     * Replaces any earlier single listener; passing null stops its notifications but leaves the
     * listed ones.
     */
    public void setOnPlayMusicListener(OnPlayMusicListener listener) {
        this.onPlayMusicListener=listener;
    }

    /**
     * The contains check keeps a listener from being added twice, which would deliver every
     * callback to it twice.
     */
    public void addOnPlayMusicListener(OnPlayMusicListener listener) {
        if(!onPlayListeners.contains(listener)){
            this.onPlayListeners.add(listener);

        }
    }

    public void removeOnPlayMusicListener(OnPlayMusicListener listener) {
        this.onPlayListeners.remove(listener);
    }
    /**
     * Also called automatically when a download completes.
     */
    public void onSaveMusic(Music music){
        dbProvider.insertMusic(music);
    }

    public void onDeleteMusic(Music music){
        dbProvider.delete(music);

    }
    /**
     * A null or empty list returns without touching the database.
     */
    public void deleteList(List<Music> data){
        if(data==null || data.size()==0){
            return;
        }
        dbProvider.deleteList(data);
    }
    public List<Music> queryAllMusics() {
        return dbProvider.queryAllMusics();
    }

}
