/*
 * Base toast that places a subclass-chosen layout inside a shared frame layout and dismisses
 * itself on its own millisecond timer. Subclasses return the layout id from setContainerView, fill
 * the inflated view in onViewCreated, and must call bindView themselves because this constructor
 * does not. show posts a cancel to the main-thread handler after the stored duration, and cancel
 * removes any posts still pending.
 */
package com.velrobex.watch.music.wigets.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.velrobex.watch.music.R;

public abstract class AbsMToast extends Toast{

    /**
     * Bound to the main looper, so the delayed cancel always runs on the UI thread whichever
     * thread called show.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Milliseconds before the auto-cancel fires; separate from the Toast duration set through
     * setDuration.
     */
    private long duration = 2000;

    public AbsMToast(Context context) {
        super(context);
    }

    /**
     * 绑定view
     * @param context
     */
    protected void bindView(Context context){
        int layout = setContainerView();
        // A subclass returning 0 skips inflation, so no custom view is set.
        if (layout != 0){
            View toastlayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ms_toast_layout, null);
            ViewStub stubView = toastlayout.findViewById(R.id.stubview);
            stubView.setLayoutResource(layout);
            View view = stubView.inflate();
            onViewCreated(view);
            setView(toastlayout);
        }
    }

    protected void onViewCreated(View view){

    }

    protected abstract int setContainerView();

    public void setDurationMillis(long durationMillis){
        duration = durationMillis;
    }

    @Override
    public void show(){
        super.show();
        // Each show queues one cancel; a later cancel clears it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, duration);
    }

    @Override
    public void cancel(){
        super.cancel();
        // Clearing every callback and message keeps an earlier show's timer from cancelling this
        // toast after it is reused.
        handler.removeCallbacksAndMessages(null);
    }
}
