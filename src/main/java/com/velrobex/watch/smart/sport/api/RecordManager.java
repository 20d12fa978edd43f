/*
 * Keeps one process-wide manager that binds to RecordService and forwards each ITrainRecordAPI
 * call to the implementation the service returns. init binds through a weakly held Context.
 * onServiceConnected hands the service recordCallBack and stores the API it gets back. Each
 * forwarding method first runs checkRemoteService; while the API is not connected it asks for a
 * bind and returns a default (false, 0, null or nothing), so calls made before the connection
 * completes are dropped. Service events are reposted to the main looper and delivered to whichever
 * listener setOnTrainRecordListener stored last.
 */
package com.velrobex.watch.smart.sport.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.sport.service.RecordService;

import java.lang.ref.WeakReference;

public class RecordManager implements ITrainRecordAPI {

    /**
     * Created lazily by record(); init and every caller of record() share this one instance.
     */
    private static RecordManager instance;
    /**
     * Main-looper handler, so listener callbacks run on the UI thread whatever thread the service
     * reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Latest Context given to bind, held weakly so the manager does not keep it alive;
     * checkRemoteService rebinds with it, and once it is cleared every forwarding call returns its
     * default.
     */
    private WeakReference<Context> weakReference;
    /**
     * Service-side implementation; null until onServiceConnected, and null again after a
     * disconnect or unbind.
     */
    private ITrainRecordAPI recordAPI;
    private OnTrainRecordListener recordListener;
    /**
     * Set from bind until unbind, so bindService is not issued a second time while a binding is
     * pending or active.
     */
    private boolean isBind;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casting to RecordService.RecordBinder works only for a service bound in the same
            // process; getService registers recordCallBack as the sink for service events and
            // returns the API used by every forwarding method.
            recordAPI = ((RecordService.RecordBinder) service).getService(recordCallBack);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later calls return their defaults until the API is set again.
            recordAPI = null;
        }
    };

    /**
     * Lazy creation with a second null check inside the lock, so two threads racing on the first
     * call end up with one instance.
     */
    public static RecordManager record() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化连接服务
     */
    public static void init(Context context) {
        RecordManager.record().bind(context);
    }

    /**
     * 销毁连接服务
     */
    public void release(Context context) {
        unbind(context);
    }

    /**
     * The new context is stored even when already bound, so a later checkRemoteService rebinds
     * with the most recent one; BIND_AUTO_CREATE starts the service if it is not running.
     */
    protected void bind(Context context) {
        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        this.weakReference = weakReference;
        if (isBind) {
            return;
        }
        isBind = true;
        Intent intent = new Intent(context, RecordService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Android does not deliver onServiceDisconnected for an unbind made by the client, so
     * recordAPI is cleared here by hand; the context must be able to unbind this same connection.
     */
    protected void unbind(Context context) {
        if (!isBind) {
            return;
        }
        isBind = false;
        recordAPI = null;
        context.unbindService(connection);
    }

    /**
     * Returns true only when a context is still held and the API is connected. Otherwise it calls
     * bind, which returns at once while isBind is set, and reports unavailable so the caller falls
     * back. Example: isRecording() called right after init, before onServiceConnected, returns
     * false.
     */
    private boolean checkRemoteService() {
        if (this.weakReference == null || this.weakReference.get() == null) {
            return false;
        }
        // 检查当前服务是否可用
        if (recordAPI != null) {
            return true;
        } else {
            bind(this.weakReference.get());
            return false;
        }

    }

    /**
     * Given to the service in onServiceConnected. Each event is reposted to the main looper, and
     * recordListener is read when the post runs, so a listener cleared in between receives
     * nothing.
     */
    private OnTrainRecordListener recordCallBack = new OnTrainRecordListener() {
        @Override
        public void onRecordTime(String format, long millis) {
            handler.post(() -> {
                if (recordListener != null) {
                    recordListener.onRecordTime(format, millis);
                }
            });
        }

        @Override
        public void onLocation(MapLocation location) {
            handler.post(() -> {
                if (recordListener != null) {
                    recordListener.onLocation(location);
                }
            });
        }

        @Override
        public void onRecording(MapLocation location, RecordModel recordModel) {
            handler.post(() -> {
                if (recordListener != null) {
                    recordListener.onRecording(location, recordModel);
                }
            });
        }

        @Override
        public void onWatchRecord(int state) {
            handler.post(() -> {
                if (recordListener != null) {
                    recordListener.onWatchRecord(state);
                }
            });
        }

        @Override
        public void onFinish(RecordModel recordModel) {
            handler.post(() -> {
                if (recordListener != null) {
                    recordListener.onFinish(recordModel);
                }
            });
        }
    };

    @Override
    public void setVoice(boolean open) {
        // Like every forwarding method below, the call is silently dropped when the service is not
        // connected.
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.setVoice(open);
    }

    @Override
    public boolean isOpenVoice() {
        if (!checkRemoteService()) {
            return false;
        }
        return recordAPI.isOpenVoice();
    }

    @Override
    public void setScreenOn(boolean open) {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.setScreenOn(open);
    }

    @Override
    public boolean isScreenOn() {
        if (!checkRemoteService()) {
            return false;
        }
        return recordAPI.isScreenOn();
    }

    @Override
    public void setMaxHeart(boolean isTick, boolean open, int rate) {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.setMaxHeart(isTick, open, rate);
    }

    @Override
    public boolean isOpenMaxHeart() {
        if (!checkRemoteService()) {
            return false;
        }
        return recordAPI.isOpenMaxHeart();
    }

    @Override
    public int getHeartRate() {
        if (!checkRemoteService()) {
            return 0;
        }
        return recordAPI.getHeartRate();
    }

    @Override
    public void setOnTrainRecordListener(OnTrainRecordListener listener) {
        // Stored locally and not forwarded; the service only ever sees recordCallBack, which
        // relays to this listener.
        this.recordListener = listener;
    }

    @Override
    public void setRecordSource(RecordModel recordModel) {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.setRecordSource(recordModel);
    }

    @Override
    public RecordModel getRecordModel() {
        if (!checkRemoteService()) {
            // null here means the service is not connected, not that no session exists.
            return null;
        }
        return recordAPI.getRecordModel();
    }

    @Override
    public void onSpeak(int type) {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.onSpeak(type);
    }

    @Override
    public void onSetGatherRate(int second, OnWatchOrderCallBack back) {
        // When the service is unavailable, back is never invoked by this method.
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.onSetGatherRate(second, back);
    }

    @Override
    public void setTarget(int targetType, float value, OnWatchOrderCallBack callBack) {
        // Same rule: callBack is not called when the service is unavailable.
        if (!checkRemoteService()) {
            return;
        }

        recordAPI.setTarget(targetType, value, callBack);
    }

    @Override
    public void prepare() {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.prepare();
    }

    @Override
    public boolean isRecording() {
        if (!checkRemoteService()) {
            return false;
        }
        return recordAPI.isRecording();
    }

    @Override
    public void onStartRecord() {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.onStartRecord();
    }

    @Override
    public void onResumeRecord() {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.onResumeRecord();
    }

    @Override
    public void onPuaseRecord() {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.onPuaseRecord();
    }

    @Override
    public void onFinishRecord() {
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.onFinishRecord();
    }

    @Override
    public void onRecodeDestroy() {
        // When the service is not connected the destroy request is lost and nothing is torn down.
        if (!checkRemoteService()) {
            return;
        }
        recordAPI.onRecodeDestroy();
    }
}
